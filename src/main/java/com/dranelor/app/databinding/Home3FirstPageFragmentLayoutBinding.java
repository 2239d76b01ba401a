/*
 * Exposes the back-to-top button, its anchor space and the first-page RecyclerView from
 * home3_first_page_fragment_layout, plus one bindable Home3FirstPageViewModel. The static inflate
 * and bind methods hand the layout id to DataBindingUtil, which creates the concrete subclass.
 * That subclass fills the view fields through the protected constructor and implements setVm so
 * that a new view model triggers a rebind of the list.
 */
package com.dranelor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Home3FirstPageFragmentLayoutBinding extends android.databinding.ViewDataBinding {
  @android.support.annotation.NonNull
  public final android.widget.ImageButton backToTopButton;
  @android.support.annotation.NonNull
  public final android.support.v4.widget.Space backToTopButtonAnchor;
  @android.support.annotation.NonNull
  public final android.support.v7.widget.RecyclerView home3FirstPageRecyclerView;
  /**
   * Set only through the subclass's setVm; it is read by getVm and by the subclass when it binds
   * the list.
   */
  @android.databinding.Bindable
  protected com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel mVm;
  
  /**
   * _localFieldCount is the number of observed slots the subclass needs. The three views are
   * stored once and never reassigned.
   */
  protected Home3FirstPageFragmentLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageButton backToTopButton
    , android.support.v4.widget.Space backToTopButtonAnchor
    , android.support.v7.widget.RecyclerView home3FirstPageRecyclerView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToTopButton = backToTopButton;
    this.backToTopButtonAnchor = backToTopButtonAnchor;
    this.home3FirstPageRecyclerView = home3FirstPageRecyclerView;
  }
  /**
   * Abstract so that the subclass can pair the assignment with dirty marking and a rebind request;
   * null is accepted.
   */
  public abstract void setVm(@android.support.annotation.Nullable com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel Vm);
  @android.support.annotation.Nullable
  public com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel getVm() {
    return mVm;
  }
  /**
   * Uses the default DataBindingComponent, so its binding adapters apply to this layout.
   */
  @android.support.annotation.NonNull
  public static Home3FirstPageFragmentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static Home3FirstPageFragmentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<Home3FirstPageFragmentLayoutBinding>inflate(inflater, com.dranelor.app.R.layout.home3_first_page_fragment_layout, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static Home3FirstPageFragmentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and does not attach; the caller must add the returned root view to a
   * container.
   */
  @android.support.annotation.NonNull
  public static Home3FirstPageFragmentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<Home3FirstPageFragmentLayoutBinding>inflate(inflater, com.dranelor.app.R.layout.home3_first_page_fragment_layout, null, false, bindingComponent);
  }
  public static Home3FirstPageFragmentLayoutBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds an already inflated view of this layout. The cast relies on the layout id leading the
   * library to this binding class.
   */
  public static Home3FirstPageFragmentLayoutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (Home3FirstPageFragmentLayoutBinding)bind(bindingComponent, view, com.dranelor.app.R.layout.home3_first_page_fragment_layout);
  }
}
