/*
 * Base binding for sub_vouchers_empty. It exposes the action button and one bindable boolean, plus
 * the same inflate and bind factories as the other bindings. The subclass implements setIsVisible,
 * which writes mIsVisible and schedules a rebind, while getIsVisible just returns that field.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Empty state of the voucher list, included by vouchers_fragment. The including binding sets
 * isVisible from vm.showEmpty.
 */
public abstract class SubVouchersEmptyBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button voucherItemActionButton;
    @Bindable
    protected boolean mIsVisible;

    protected SubVouchersEmptyBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button voucherItemActionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.voucherItemActionButton = voucherItemActionButton;
    }

    /**
     * The implementation stores the value in mIsVisible and requests a rebind.
     */
    public abstract void setIsVisible(boolean IsVisible);
    public boolean getIsVisible() {
        return mIsVisible;
    }

    @NonNull
    public static SubVouchersEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SubVouchersEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates sub_vouchers_empty, with root and attachToRoot going straight to the
        // LayoutInflater.
        return android.databinding.DataBindingUtil.<SubVouchersEmptyBinding>inflate(inflater, com.dranelor.app.R.layout.sub_vouchers_empty, root, attachToRoot, component);
    }
    @NonNull
    public static SubVouchersEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SubVouchersEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<SubVouchersEmptyBinding>inflate(inflater, com.dranelor.app.R.layout.sub_vouchers_empty, null, false, component);
    }
    public static SubVouchersEmptyBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubVouchersEmptyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // For a view already inflated from sub_vouchers_empty. The cast relies on that layout id.
        return (SubVouchersEmptyBinding)bind(component, view, com.dranelor.app.R.layout.sub_vouchers_empty);
    }
}
