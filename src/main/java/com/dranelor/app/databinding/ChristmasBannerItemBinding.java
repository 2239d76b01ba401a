/*
 * Declares the typed view binding for the christmas_banner_item layout. It exposes the layout's
 * image views, buttons, text views and guidelines as final fields and holds a BannerItem as the
 * bindable vm variable. Every static inflate and bind overload routes through DataBindingUtil or
 * ViewDataBinding.bind with that layout id, substitutes the default DataBindingComponent when none
 * is passed, and casts the result to this type. setVm is abstract, so the concrete subclass
 * decides which views refresh when the model changes.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.christmas.domain.model.BannerItem;

public abstract class ChristmasBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerArrowLeft;

  @NonNull
  public final ImageView bannerArrowRight;

  @NonNull
  public final ImageView bannerBg;

  @NonNull
  public final Button bannerButton;

  @NonNull
  public final Button bannerButtonLeft;

  @NonNull
  public final Button bannerButtonRight;

  @NonNull
  public final TextView bannerTextLeft;

  @NonNull
  public final TextView bannerTextRight;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  /**
   * Holds the current banner model, which may be null; the subclass's setVm writes it and getVm
   * reads it back.
   */
  @Bindable
  protected BannerItem mVm;

  /**
   * The view arguments arrive already looked up by the subclass, and _localFieldCount is the
   * number of observable fields the binding tracks.
   */
  protected ChristmasBannerItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView bannerArrowLeft, ImageView bannerArrowRight,
      ImageView bannerBg, Button bannerButton, Button bannerButtonLeft, Button bannerButtonRight,
      TextView bannerTextLeft, TextView bannerTextRight, Guideline guidelineHorizontal,
      Guideline guidelineVertical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerArrowLeft = bannerArrowLeft;
    this.bannerArrowRight = bannerArrowRight;
    this.bannerBg = bannerBg;
    this.bannerButton = bannerButton;
    this.bannerButtonLeft = bannerButtonLeft;
    this.bannerButtonRight = bannerButtonRight;
    this.bannerTextLeft = bannerTextLeft;
    this.bannerTextRight = bannerTextRight;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
  }

  public abstract void setVm(@Nullable BannerItem vm);

  @Nullable
  public BannerItem getVm() {
    return mVm;
  }

  /**
   * When a root is given and attachToRoot is false, the root only supplies layout parameters, and
   * the returned binding's root view is not added to it.
   */
  @NonNull
  public static ChristmasBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChristmasBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ChristmasBannerItemBinding)DataBindingUtil.inflate(inflater, R.layout.christmas_banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChristmasBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ChristmasBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ChristmasBannerItemBinding)DataBindingUtil.inflate(inflater, R.layout.christmas_banner_item, null, false, component);
  }

  /**
   * Binds a view already inflated from christmas_banner_item, using the default component.
   */
  public static ChristmasBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChristmasBannerItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ChristmasBannerItemBinding)bind(component, view, R.layout.christmas_banner_item);
  }
}
