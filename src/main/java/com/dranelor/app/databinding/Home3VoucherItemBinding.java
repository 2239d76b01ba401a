/*
 * Declares the binding type for the home3_voucher_item layout, exposing the clickable button and
 * the promo text view. It holds the bindable delegate and vm that the subclass sets. Its static
 * inflate and bind helpers resolve to that layout via DataBindingUtil, using the default component
 * when none is given.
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
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.voucher.presentation.Home3VoucherAdapterDelegate;
import com.dranelor.app.feature.home3.block.voucher.presentation.model.Home3VoucherViewModel;

public abstract class Home3VoucherItemBinding extends ViewDataBinding {

    @NonNull
    public final Button itemClickableArea;

    @NonNull
    public final TextView promoText;

    /**
     * The subclass reads this when a tap happens rather than at bind time, so it can be set before
     * or after vm.
     */
    @Bindable
    protected Home3VoucherAdapterDelegate mDelegate;
    @Bindable
    protected Home3VoucherViewModel mVm;

    /**
     * Only stores the views; the subclass takes them from its bindings array and supplies
     * _localFieldCount for its one observed field.
     */
    protected Home3VoucherItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button itemClickableArea, TextView promoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemClickableArea = itemClickableArea;
        this.promoText = promoText;
    }

    /**
     * Implementations record a dirty flag and request a rebind in addition to storing the value.
     */
    public abstract void setDelegate(@Nullable Home3VoucherAdapterDelegate delegate);
    public abstract void setVm(@Nullable Home3VoucherViewModel vm);

    @Nullable
    public Home3VoucherAdapterDelegate getDelegate() {
        return mDelegate;
    }

    @Nullable
    public Home3VoucherViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static Home3VoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Home3VoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the new view is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<Home3VoucherItemBinding>inflate(inflater, R.layout.home3_voucher_item, root, attachToRoot, component);
    }

    @NonNull
    public static Home3VoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Home3VoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<Home3VoucherItemBinding>inflate(inflater, R.layout.home3_voucher_item, null, false, component);
    }

    public static Home3VoucherItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works on a view already inflated from home3_voucher_item; the cast expects a binding of this
     * type.
     */
    public static Home3VoucherItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (Home3VoucherItemBinding)bind(component, view, R.layout.home3_voucher_item);
    }

}
