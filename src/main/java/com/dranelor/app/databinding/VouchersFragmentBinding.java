/*
 * Declares typed view fields and the vm property for the vouchers_fragment layout, with inflate
 * and bind factories for it. A subclass finds the eight views, passes them to the constructor and
 * implements setVm, while getVm only reads the stored model. Callers inflate through the static
 * methods, then call setVm.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class VouchersFragmentBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar loadingView;
    @NonNull
    public final android.support.design.widget.TextInputLayout subReviewVoucherCodeLay;
    @NonNull
    public final android.support.design.widget.TextInputEditText subReviewVoucherCodeTxt;
    @NonNull
    public final android.support.v7.widget.AppCompatButton subReviewVoucherRedeemBtn;
    @NonNull
    public final android.widget.TextView titleTextView;
    @NonNull
    public final android.support.constraint.ConstraintLayout voucherCodeInputLayout;
    @NonNull
    public final android.widget.TextView voucherCodeInputTitle;
    @NonNull
    public final android.support.v7.widget.RecyclerView vouchersRecyclerView;
    @Bindable
    protected com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel mVm;

    protected VouchersFragmentBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar loadingView
        , android.support.design.widget.TextInputLayout subReviewVoucherCodeLay
        , android.support.design.widget.TextInputEditText subReviewVoucherCodeTxt
        , android.support.v7.widget.AppCompatButton subReviewVoucherRedeemBtn
        , android.widget.TextView titleTextView
        , android.support.constraint.ConstraintLayout voucherCodeInputLayout
        , android.widget.TextView voucherCodeInputTitle
        , android.support.v7.widget.RecyclerView vouchersRecyclerView
    ) {
        // Each view is stored once in a final field, so the references stay fixed for the
        // binding's life. The local field count goes to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.subReviewVoucherCodeLay = subReviewVoucherCodeLay;
        this.subReviewVoucherCodeTxt = subReviewVoucherCodeTxt;
        this.subReviewVoucherRedeemBtn = subReviewVoucherRedeemBtn;
        this.titleTextView = titleTextView;
        this.voucherCodeInputLayout = voucherCodeInputLayout;
        this.voucherCodeInputTitle = voucherCodeInputTitle;
        this.vouchersRecyclerView = vouchersRecyclerView;
    }

    /**
     * Abstract: the layout-specific subclass supplies the storing and rebind logic.
     */
    public abstract void setVm(@Nullable com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel Vm);
    @Nullable
    public com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static VouchersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. To supply a different component, pass it
        // through the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VouchersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<VouchersFragmentBinding>inflate(inflater, com.dranelor.app.R.layout.vouchers_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static VouchersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VouchersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates without a parent and without attaching, so the caller adds the returned root
        // view itself.
        return android.databinding.DataBindingUtil.<VouchersFragmentBinding>inflate(inflater, com.dranelor.app.R.layout.vouchers_fragment, null, false, component);
    }
    public static VouchersFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VouchersFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // For a view already inflated from vouchers_fragment. The cast relies on that layout id.
        return (VouchersFragmentBinding)bind(component, view, com.dranelor.app.R.layout.vouchers_fragment);
    }
}
