/*
 * Declares the view fields and the bindable delegate for the home3_cart_header_item layout, plus
 * the static entry points that build a binding for it. Each inflate and bind overload ends in
 * DataBindingUtil or ViewDataBinding.bind with this layout id, and that call returns the concrete
 * subclass that fills these fields. The delegate can only be read here. Writing it goes through
 * the abstract setDelegate, whose subclass version also schedules a rebind, so callers inflate or
 * bind first and set the delegate afterwards.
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
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.emarsys.presentation.Home3EmarsysAdapterDelegate;

public abstract class Home3CartHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView bestsellersLab;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final Button itemClickableArea;

  @NonNull
  public final TextView seeMoreLab;

  @NonNull
  public final View strikeEnd;

  @NonNull
  public final View strikeStart;

  /**
   * Protected so the subclass's setDelegate can store it and its click callback can read it.
   * getDelegate returns it as is, null included.
   */
  @Bindable
  protected Home3EmarsysAdapterDelegate mDelegate;

  /**
   * The subclass passes the views in the order it pulls them out of its bindings array.
   * _localFieldCount is how many observable values that subclass watches.
   */
  protected Home3CartHeaderItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bestsellersLab, Guideline guideBottom, Guideline guideTop,
      Button itemClickableArea, TextView seeMoreLab, View strikeEnd, View strikeStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bestsellersLab = bestsellersLab;
    this.guideBottom = guideBottom;
    this.guideTop = guideTop;
    this.itemClickableArea = itemClickableArea;
    this.seeMoreLab = seeMoreLab;
    this.strikeEnd = strikeEnd;
    this.strikeStart = strikeStart;
  }

  public abstract void setDelegate(@Nullable Home3EmarsysAdapterDelegate delegate);

  @Nullable
  public Home3EmarsysAdapterDelegate getDelegate() {
    return mDelegate;
  }

  @NonNull
  public static Home3CartHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3CartHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<Home3CartHeaderItemBinding>inflate(inflater, R.layout.home3_cart_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static Home3CartHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Home3CartHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false means the view comes back detached, with no layout parameters taken
    // from a parent.
    return DataBindingUtil.<Home3CartHeaderItemBinding>inflate(inflater, R.layout.home3_cart_header_item, null, false, bindingComponent);
  }

  public static Home3CartHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Home3CartHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes this layout id so the library can pick the matching subclass for the given view, then
    // casts the result to this type.
    return (Home3CartHeaderItemBinding)bind(bindingComponent, view, R.layout.home3_cart_header_item);
  }
}
