/*
 * Binds the layout home3_product_item_small to the same view fields as the regular product binding
 * (thumbnail, discount label, prices, strike view, barrier, wishlist heart and clickable area) and
 * to the same ProductClickListener and ProductPresentation variables. Every static inflate and
 * bind factory passes home3_product_item_small to DataBindingUtil or ViewDataBinding.bind, which
 * build the concrete subclass. That subclass fills the views through the constructor and
 * implements the two abstract setters. Callers obtain the binding first, then set vm and delegate,
 * and the getters return the last stored values.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener;
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation;
import com.dranelor.app.feature.wishlist.presentation.view.WishListHeartView;

/**
 * Holds views, variables and factories, while the subclass owns the rebind state.
 */
public abstract class Home3ProductItemSmallBinding extends ViewDataBinding {
  @NonNull
  public final TextView discountPercentageLabel;

  @NonNull
  public final Button itemClickableArea;

  @NonNull
  public final WishListHeartView likeBtn;

  @NonNull
  public final TextView msrpPrice;

  @NonNull
  public final TextView msrpPriceLabel;

  @NonNull
  public final View msrpPriceStrike;

  @NonNull
  public final TextView price;

  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Click target for the card; null until setDelegate is called.
   */
  @Bindable
  protected ProductClickListener mDelegate;

  /**
   * Product data for the card; null until setVm is called.
   */
  @Bindable
  protected ProductPresentation mVm;

  /**
   * Takes each located view in the fixed parameter order the subclass passes.
   */
  protected Home3ProductItemSmallBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView discountPercentageLabel, Button itemClickableArea,
      WishListHeartView likeBtn, TextView msrpPrice, TextView msrpPriceLabel, View msrpPriceStrike,
      TextView price, Barrier priceBarrier, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountPercentageLabel = discountPercentageLabel;
    this.itemClickableArea = itemClickableArea;
    this.likeBtn = likeBtn;
    this.msrpPrice = msrpPrice;
    this.msrpPriceLabel = msrpPriceLabel;
    this.msrpPriceStrike = msrpPriceStrike;
    this.price = price;
    this.priceBarrier = priceBarrier;
    this.thumbnail = thumbnail;
  }

  /**
   * Implementations store into mDelegate so getDelegate reflects the new value.
   */
  public abstract void setDelegate(@Nullable ProductClickListener delegate);

  @Nullable
  public ProductClickListener getDelegate() {
    return mDelegate;
  }

  /**
   * Implementations store into mVm so getVm reflects the new value.
   */
  public abstract void setVm(@Nullable ProductPresentation vm);

  @Nullable
  public ProductPresentation getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot follows LayoutInflater rules.
   */
  @NonNull
  public static Home3ProductItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3ProductItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The fixed id home3_product_item_small decides which binding class is returned.
    return (Home3ProductItemSmallBinding)DataBindingUtil.<Home3ProductItemSmallBinding>inflate(inflater, R.layout.home3_product_item_small, root, attachToRoot, component);
  }

  @NonNull
  public static Home3ProductItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3ProductItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the root has no parent layout params yet.
    return (Home3ProductItemSmallBinding)DataBindingUtil.<Home3ProductItemSmallBinding>inflate(inflater, R.layout.home3_product_item_small, null, false, component);
  }

  public static Home3ProductItemSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view from home3_product_item_small instead of inflating one.
   */
  public static Home3ProductItemSmallBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (Home3ProductItemSmallBinding)bind(component, view, R.layout.home3_product_item_small);
  }
}
