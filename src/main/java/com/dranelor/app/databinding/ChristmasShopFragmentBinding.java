/*
 * Declares the typed view binding for the christmas_shop_fragment layout. It exposes the layout's
 * banner RecyclerView, image button and text view, and holds a ChristmasShopViewModel as the
 * bindable vm variable. Every inflate and bind overload resolves to DataBindingUtil or
 * ViewDataBinding.bind with that layout id, uses the default DataBindingComponent when none is
 * supplied, and casts the result to this type. The concrete subclass implements setVm and decides
 * how the views react to the view model.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel;

public abstract class ChristmasShopFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView christmasShopBanners;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView textView;

  /**
   * Holds the current view model, which may be null; the subclass's setVm writes it and getVm
   * returns it unchanged.
   */
  @Bindable
  protected ChristmasShopViewModel mVm;

  protected ChristmasShopFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView christmasShopBanners, ImageButton imageButton,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.christmasShopBanners = christmasShopBanners;
    this.imageButton = imageButton;
    this.textView = textView;
  }

  public abstract void setVm(@Nullable ChristmasShopViewModel vm);

  @Nullable
  public ChristmasShopViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ChristmasShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters, and the caller adds the
   * root view when it chooses.
   */
  @NonNull
  public static ChristmasShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ChristmasShopFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.christmas_shop_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChristmasShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so no parent layout parameters are applied and the view is left
   * detached.
   */
  @NonNull
  public static ChristmasShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ChristmasShopFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.christmas_shop_fragment, null, false, component);
  }

  public static ChristmasShopFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from christmas_shop_fragment, because the cast to this type relies on the
   * binding created for that layout.
   */
  public static ChristmasShopFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ChristmasShopFragmentBinding)bind(component, view, R.layout.christmas_shop_fragment);
  }
}
