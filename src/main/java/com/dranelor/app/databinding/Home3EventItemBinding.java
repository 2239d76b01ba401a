/*
 * Declares the view fields for the home3_event_item layout and two bindable variables, an
 * EventPresentation and an EventClickListener. The setters are left abstract so a subclass can tie
 * each assignment to rebinding. The static inflate and bind methods pass the layout id to
 * DataBindingUtil, which builds the concrete binding; callers then set the view model and the
 * click listener on the result.
 */
package com.dranelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Home3EventItemBinding extends android.databinding.ViewDataBinding {
  @android.support.annotation.NonNull
  public final android.widget.Button itemClickableArea;
  @android.support.annotation.NonNull
  public final android.widget.TextView itemSubtitle;
  @android.support.annotation.NonNull
  public final android.widget.TextView itemTitle;
  @android.support.annotation.NonNull
  public final com.dranelor.app.widget.StartCropImageView thumbnail;
  @android.databinding.Bindable
  protected com.dranelor.app.feature.home3.block.discover.presentation.EventClickListener mDelegate;
  @android.databinding.Bindable
  protected com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation mVm;
  
  /**
   * The four views arrive in the order the subclass casts them from its binding array and are
   * stored once. _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected Home3EventItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button itemClickableArea
    , android.widget.TextView itemSubtitle
    , android.widget.TextView itemTitle
    , com.dranelor.app.widget.StartCropImageView thumbnail
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemClickableArea = itemClickableArea;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
    this.thumbnail = thumbnail;
  }
  /**
   * Abstract so that each assignment also marks the subclass state dirty; passing null clears the
   * listener.
   */
  public abstract void setDelegate(@android.support.annotation.Nullable com.dranelor.app.feature.home3.block.discover.presentation.EventClickListener Delegate);
  @android.support.annotation.Nullable
  public com.dranelor.app.feature.home3.block.discover.presentation.EventClickListener getDelegate() {
    return mDelegate;
  }
  public abstract void setVm(@android.support.annotation.Nullable com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation Vm);
  @android.support.annotation.Nullable
  public com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation getVm() {
    return mVm;
  }
  /**
   * Delegates to the four-argument form with the default DataBindingComponent.
   */
  @android.support.annotation.NonNull
  public static Home3EventItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static Home3EventItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<Home3EventItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_event_item, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static Home3EventItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and leaves the view unattached; the caller must add it to a container.
   */
  @android.support.annotation.NonNull
  public static Home3EventItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<Home3EventItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_event_item, null, false, bindingComponent);
  }
  public static Home3EventItemBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view inflated from home3_event_item. The layout id tells the library which binding
   * class to create, and the cast relies on that match.
   */
  public static Home3EventItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (Home3EventItemBinding)bind(bindingComponent, view, com.dranelor.app.R.layout.home3_event_item);
  }
}
