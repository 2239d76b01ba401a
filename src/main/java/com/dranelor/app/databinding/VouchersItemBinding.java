/*
 * Declares the bound views and the vm property of the vouchers_item layout, along with the static
 * entry points that create a binding. The inflate overloads inflate R.layout.vouchers_item through
 * DataBindingUtil, using the default DataBindingComponent when none is passed. bind attaches a
 * binding to a view that is already inflated. A concrete subclass fills the view fields through
 * the constructor and implements setVm.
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
import com.dranelor.app.feature.voucher.domain.Voucher;

public abstract class VouchersItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView validTextView;

  @NonNull
  public final Button voucherItemActionButton;

  @NonNull
  public final Button voucherItemDetailButton;

  /**
   * Holds whatever setVm last stored, so getVm returns null until a Voucher is set.
   */
  @Bindable
  protected Voucher mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The views are stored
   * as final references.
   */
  protected VouchersItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, TextView titleTextView, TextView validTextView,
      Button voucherItemActionButton, Button voucherItemDetailButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.titleTextView = titleTextView;
    this.validTextView = validTextView;
    this.voucherItemActionButton = voucherItemActionButton;
    this.voucherItemDetailButton = voucherItemDetailButton;
  }

  public abstract void setVm(@Nullable Voucher vm);

  @Nullable
  public Voucher getVm() {
    return mVm;
  }

  @NonNull
  public static VouchersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VouchersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil mapping vouchers_item to a subclass of this type.
    return (VouchersItemBinding)DataBindingUtil.inflate(inflater, R.layout.vouchers_item, root, attachToRoot, component);
  }

  @NonNull
  public static VouchersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VouchersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy.
    return (VouchersItemBinding)DataBindingUtil.inflate(inflater, R.layout.vouchers_item, null, false, component);
  }

  public static VouchersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VouchersItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (VouchersItemBinding)bind(component, view, R.layout.vouchers_item);
  }
}
