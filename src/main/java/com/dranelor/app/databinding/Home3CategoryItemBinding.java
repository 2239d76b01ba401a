/*
 * Declares the view fields for home3_category_item and two bindable values: a category model and
 * the adapter that handles its clicks. The inflate and bind overloads pass this layout id to
 * DataBindingUtil or ViewDataBinding.bind, which return the concrete subclass. Both values are
 * written only through the abstract setVm and setDelegate, whose subclass versions mark them dirty
 * and request a rebind. The getters return the stored references, possibly null.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.categories.presentation.Home3HorizontalCategoryAdapter;
import com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation;

public abstract class Home3CategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryName;

  @NonNull
  public final Button itemClickableArea;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Read together with mVm by the subclass's click callback, which passes the model to this
   * adapter.
   */
  @Bindable
  protected Home3HorizontalCategoryAdapter mDelegate;

  @Bindable
  protected CategoryPresentation mVm;

  /**
   * Views arrive in the order given here, not in layout order. The subclass casts each one from a
   * fixed slot of its bindings array.
   */
  protected Home3CategoryItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView categoryName, Button itemClickableArea, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.itemClickableArea = itemClickableArea;
    this.thumbnail = thumbnail;
  }

  public abstract void setDelegate(@Nullable Home3HorizontalCategoryAdapter delegate);

  @Nullable
  public Home3HorizontalCategoryAdapter getDelegate() {
    return mDelegate;
  }

  public abstract void setVm(@Nullable CategoryPresentation vm);

  @Nullable
  public CategoryPresentation getVm() {
    return mVm;
  }

  @NonNull
  public static Home3CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return DataBindingUtil.<Home3CategoryItemBinding>inflate(inflater, R.layout.home3_category_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static Home3CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent.
    return DataBindingUtil.<Home3CategoryItemBinding>inflate(inflater, R.layout.home3_category_item, null, false, bindingComponent);
  }

  /**
   * Uses the default component; the two-argument overload does the work.
   */
  public static Home3CategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Home3CategoryItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (Home3CategoryItemBinding)bind(bindingComponent, view, R.layout.home3_category_item);
  }
}
