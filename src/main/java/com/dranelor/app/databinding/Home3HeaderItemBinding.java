/*
 * Gives typed access to the home3_header_item layout: it exposes the title TextView and holds the
 * Home3HeaderViewModel set as vm. setVm is left to the subclass, which stores the model, marks it
 * dirty and schedules a rebind; getVm only returns the stored field. The inflate and bind
 * overloads all end in DataBindingUtil or ViewDataBinding.bind with this layout id, filling in the
 * default DataBindingComponent when none is given.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the home3_header_item layout: the title of a home block, without a click target.
 */
public abstract class Home3HeaderItemBinding extends android.databinding.ViewDataBinding {
    /**
     * Set once in the constructor from the views mapped out of the inflated layout, and never
     * null.
     */
    @NonNull
    public final android.widget.TextView titleTxt;
    /**
     * Marked Bindable and written through setVm; getVm returns null until a model is set.
     */
    @Bindable
    protected com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel mVm;

    protected Home3HeaderItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleTxt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTxt = titleTxt;
    }

    /**
     * Implementations must also store the model in mVm, because getVm reads that field.
     */
    public abstract void setVm(@Nullable com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel Vm);
    @Nullable
    public com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static Home3HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return android.databinding.DataBindingUtil.<Home3HeaderItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_header_item, root, attachToRoot, component);
    }
    @NonNull
    public static Home3HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<Home3HeaderItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_header_item, null, false, component);
    }
    public static Home3HeaderItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Home3HeaderItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (Home3HeaderItemBinding)bind(component, view, com.dranelor.app.R.layout.home3_header_item);
    }
}
