/*
 * Holds the views of the home3_ckickable_header_item layout and two bindable variables, a
 * Home3HeaderViewModel and a Home3AdapterDelegate, which a subclass turns into view contents and
 * click handling. Callers get an instance from inflate or bind, which pass the layout id to
 * DataBindingUtil. The concrete subclass fills the public view fields through the protected
 * constructor. mVm and mDelegate are assigned only through the abstract setters, so the subclass
 * can mark its state dirty, while the getters read the fields directly.
 */
package com.dranelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Home3CkickableHeaderItemBinding extends android.databinding.ViewDataBinding {
  @android.support.annotation.NonNull
  public final android.widget.TextView bestsellersLab;
  @android.support.annotation.NonNull
  public final android.support.constraint.Guideline guideBottom;
  @android.support.annotation.NonNull
  public final android.support.constraint.Guideline guideTop;
  @android.support.annotation.NonNull
  public final android.widget.Button itemClickableArea;
  @android.support.annotation.NonNull
  public final android.widget.TextView seeMoreLab;
  @android.support.annotation.NonNull
  public final View strikeEnd;
  @android.support.annotation.NonNull
  public final View strikeStart;
  @android.support.annotation.NonNull
  public final android.widget.TextView titleTxt;
  @android.databinding.Bindable
  protected com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate mDelegate;
  @android.databinding.Bindable
  protected com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel mVm;
  
  /**
   * _localFieldCount tells the base class how many observable slots, such as LiveData
   * registrations, the subclass tracks. The view arguments arrive already cast from the subclass's
   * binding array and are stored once, so they stay fixed for the life of the binding.
   */
  protected Home3CkickableHeaderItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.widget.TextView bestsellersLab
    , android.support.constraint.Guideline guideBottom
    , android.support.constraint.Guideline guideTop
    , android.widget.Button itemClickableArea
    , android.widget.TextView seeMoreLab
    , View strikeEnd
    , View strikeStart
    , android.widget.TextView titleTxt
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bestsellersLab = bestsellersLab;
    this.guideBottom = guideBottom;
    this.guideTop = guideTop;
    this.itemClickableArea = itemClickableArea;
    this.seeMoreLab = seeMoreLab;
    this.strikeEnd = strikeEnd;
    this.strikeStart = strikeStart;
    this.titleTxt = titleTxt;
  }
  /**
   * Abstract so that the subclass pairs each assignment with dirty marking and a rebind request;
   * null is accepted and stored as is.
   */
  public abstract void setDelegate(@android.support.annotation.Nullable com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate Delegate);
  @android.support.annotation.Nullable
  public com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate getDelegate() {
    return mDelegate;
  }
  public abstract void setVm(@android.support.annotation.Nullable com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel Vm);
  @android.support.annotation.Nullable
  public com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel getVm() {
    return mVm;
  }
  /**
   * Uses the process-wide default DataBindingComponent, so any binding adapters it supplies also
   * apply to this layout.
   */
  @android.support.annotation.NonNull
  public static Home3CkickableHeaderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static Home3CkickableHeaderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<Home3CkickableHeaderItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_ckickable_header_item, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static Home3CkickableHeaderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and leaves the view unattached; the caller must add the returned root
   * to a container itself.
   */
  @android.support.annotation.NonNull
  public static Home3CkickableHeaderItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<Home3CkickableHeaderItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_ckickable_header_item, null, false, bindingComponent);
  }
  public static Home3CkickableHeaderItemBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view that is already inflated. The layout id passed along tells the library which
   * binding class to build, and the cast relies on that matching this class.
   */
  public static Home3CkickableHeaderItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (Home3CkickableHeaderItemBinding)bind(bindingComponent, view, com.dranelor.app.R.layout.home3_ckickable_header_item);
  }
}
