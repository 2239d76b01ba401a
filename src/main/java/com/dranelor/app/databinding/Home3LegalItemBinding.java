/*
 * Declares the view handles, the vm variable and the static bind and inflate entry points for the
 * legal-notice item layout. Overloads without a component use DataBindingUtil's default one before
 * reaching the library call that returns the concrete binding.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.legal.presentation.model.Home3LegalViewModel;

/**
 * This is a bindable class for 'home3_legal_item' layout
 */
public abstract class Home3LegalItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemContent;
    @NonNull
    public final TextView legalNoticeLabel;
    /**
     * In Home3LegalItemBindingImpl, setVm only stores this value and no expression reads it, so
     * changing it redraws nothing.
     */
    @Bindable
    protected Home3LegalViewModel mVm;

    /**
     * localFieldCount must equal the number of observed fields, which is 0 in
     * Home3LegalItemBindingImpl.
     */
    protected Home3LegalItemBinding(DataBindingComponent bindingComponent, View rootView, int localFieldCount, ConstraintLayout itemContent, TextView legalNoticeLabel) {
        super(bindingComponent, rootView, localFieldCount);
        this.itemContent = itemContent;
        this.legalNoticeLabel = legalNoticeLabel;
    }

    /**
     * Binding data
     */

    public abstract void setVm(@Nullable Home3LegalViewModel vm);

    @Nullable
    public Home3LegalViewModel getVm() {
        return this.mVm;
    }

    public static Home3LegalItemBinding bind(@NonNull View target) {
        return bind(target, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind data
     */

    public static Home3LegalItemBinding bind(@NonNull View target, @Nullable DataBindingComponent component) {
        // The cast relies on the library mapping this layout id to a subclass of this type.
        return (Home3LegalItemBinding) bind(component, target, R.layout.home3_legal_item);
    }

    @NonNull
    public static Home3LegalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binding inflater
     */

    @NonNull
    public static Home3LegalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and does not attach, so the caller must add getRoot() to a
        // container.
        return (Home3LegalItemBinding) DataBindingUtil.inflate(inflater, R.layout.home3_legal_item, null, false, component);
    }

    @NonNull
    public static Home3LegalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Home3LegalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the view is added to root. Otherwise root only supplies layout
        // params.
        return (Home3LegalItemBinding) DataBindingUtil.inflate(inflater, R.layout.home3_legal_item, root, attachToRoot, component);
    }
}
