/*
 * Binds the layout home3_newin_item to typed view references and to two bindable variables, a
 * Home3NewInAdapterDelegate and a Home3NewInViewModel. The static inflate and bind factories pass
 * the layout id to DataBindingUtil or ViewDataBinding.bind, which build the concrete subclass.
 * That subclass fills the final view fields through the constructor and implements the two
 * abstract setters. Callers get a binding from a factory first, then set vm and delegate, and the
 * getters return whatever was last stored.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.newin.presentation.Home3NewInAdapterDelegate;
import com.dranelor.app.feature.home3.block.newin.presentation.model.Home3NewInViewModel;

/**
 * Holds the views, the variables and the factory entry points, while the concrete subclass keeps
 * the dirty-flag state and decides what a rebind writes.
 */
public abstract class Home3NewinItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomSpace;

  @NonNull
  public final Guideline endSpace;

  @NonNull
  public final Button itemClickableArea;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final TextView newInSubtitle;

  @NonNull
  public final TextView newInTitle;

  @NonNull
  public final View startSpace;

  @NonNull
  public final Guideline topSpace;

  @Bindable
  protected Home3NewInAdapterDelegate mDelegate;

  /**
   * Last value given to setVm; getVm returns it unchanged, null included.
   */
  @Bindable
  protected Home3NewInViewModel mVm;

  /**
   * Receives every view already located in the inflated hierarchy; _localFieldCount tells the base
   * class how many observable fields this binding watches.
   */
  protected Home3NewinItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomSpace, Guideline endSpace, Button itemClickableArea,
      ConstraintLayout itemContent, TextView newInSubtitle, TextView newInTitle, View startSpace,
      Guideline topSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.endSpace = endSpace;
    this.itemClickableArea = itemClickableArea;
    this.itemContent = itemContent;
    this.newInSubtitle = newInSubtitle;
    this.newInTitle = newInTitle;
    this.startSpace = startSpace;
    this.topSpace = topSpace;
  }

  /**
   * The concrete setter stores the value in mDelegate, marks it dirty and requests a rebind, so
   * getDelegate reflects it at once.
   */
  public abstract void setDelegate(@Nullable Home3NewInAdapterDelegate delegate);

  @Nullable
  public Home3NewInAdapterDelegate getDelegate() {
    return mDelegate;
  }

  public abstract void setVm(@Nullable Home3NewInViewModel vm);

  @Nullable
  public Home3NewInViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot follows LayoutInflater rules, so a parent
   * with false gives layout params without adding the view.
   */
  @NonNull
  public static Home3NewinItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3NewinItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The fixed layout id home3_newin_item is what makes the returned object this binding type.
    return (Home3NewinItemBinding)DataBindingUtil.<Home3NewinItemBinding>inflate(inflater, R.layout.home3_newin_item, root, attachToRoot, component);
  }

  @NonNull
  public static Home3NewinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3NewinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the root has no parent layout params until
    // a container adds it.
    return (Home3NewinItemBinding)DataBindingUtil.<Home3NewinItemBinding>inflate(inflater, R.layout.home3_newin_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from home3_newin_item instead of inflating a new one.
   */
  public static Home3NewinItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Home3NewinItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (Home3NewinItemBinding)bind(component, view, R.layout.home3_newin_item);
  }
}
