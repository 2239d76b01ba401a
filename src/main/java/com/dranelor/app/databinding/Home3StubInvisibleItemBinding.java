/*
 * Declares the binding contract for the invisible stub layout home3_stub_invisible_item. It holds
 * one view, itemContent, plus a bindable stub view model and delegate with getters and abstract
 * setters. Static inflate and bind factories create or attach the binding and fall back to
 * DataBindingUtil's default component when none is given.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Home3StubInvisibleItemBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel mVm;
    @Bindable
    protected com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate mDelegate;
    /**
     * The layout's single view; the implementation takes it from slot 0, the root.
     */
    @NonNull
    public final android.view.View itemContent;

    /**
     * The view is located before this constructor runs; the constructor only stores it after the
     * base setup.
     */
    protected Home3StubInvisibleItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.view.View itemContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContent = itemContent;
    }
    public abstract void setVm(@Nullable com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel Vm);
    @Nullable
    public com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel getVm() {
        return mVm;
    }
    public abstract void setDelegate(@Nullable com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate Delegate);
    @Nullable
    public com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate getDelegate() {
        return mDelegate;
    }

    @NonNull
    public static Home3StubInvisibleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3StubInvisibleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToParent true adds the inflated root to parent; false uses parent only for layout
        // parameters.
        return android.databinding.DataBindingUtil.<Home3StubInvisibleItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_stub_invisible_item, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static Home3StubInvisibleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3StubInvisibleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the returned root is detached and has no parent-supplied layout
        // parameters.
        return android.databinding.DataBindingUtil.<Home3StubInvisibleItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_stub_invisible_item, null, false, bindingComponent);
    }
    public static Home3StubInvisibleItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Home3StubInvisibleItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of a home3_stub_invisible_item layout for the cast to succeed.
        return (Home3StubInvisibleItemBinding)bind(bindingComponent, view, com.dranelor.app.R.layout.home3_stub_invisible_item);
    }
}
