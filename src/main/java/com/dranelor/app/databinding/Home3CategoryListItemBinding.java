/*
 * Declares the single RecyclerView of home3_category_list_item and a bindable
 * Home3CategoryViewModel that feeds it. The inflate and bind overloads pass this layout id to
 * DataBindingUtil or ViewDataBinding.bind, which return the concrete subclass. The model is
 * written through the abstract setVm, whose subclass version also leads to watching the model's
 * category LiveData, so callers inflate or bind first and then set the model.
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

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.categories.presentation.model.Home3CategoryViewModel;

public abstract class Home3CategoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView horizontalRecyclerView;

  /**
   * Stored by the subclass's setVm; getVm returns it unchanged, null included.
   */
  @Bindable
  protected Home3CategoryViewModel mVm;

  /**
   * In the subclass, the RecyclerView is both this field and the layout root.
   */
  protected Home3CategoryListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView horizontalRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalRecyclerView = horizontalRecyclerView;
  }

  public abstract void setVm(@Nullable Home3CategoryViewModel vm);

  @Nullable
  public Home3CategoryViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static Home3CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout
    // parameters.
    return DataBindingUtil.<Home3CategoryListItemBinding>inflate(inflater, R.layout.home3_category_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static Home3CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the view comes back detached.
    return DataBindingUtil.<Home3CategoryListItemBinding>inflate(inflater, R.layout.home3_category_list_item, null, false, bindingComponent);
  }

  public static Home3CategoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Home3CategoryListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Casts the library's result for this layout id to this type.
    return (Home3CategoryListItemBinding)bind(bindingComponent, view, R.layout.home3_category_list_item);
  }
}
