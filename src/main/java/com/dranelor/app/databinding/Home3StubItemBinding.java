/*
 * Declares the binding contract for the stub item layout home3_stub_item. It holds a clickable
 * card, its content container and a text view, plus a bindable stub view model and delegate. The
 * setters are abstract so the implementation decides when to rebind, and the getters return the
 * stored fields. Static inflate and bind factories produce the binding, using DataBindingUtil's
 * default component when none is passed.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Home3StubItemBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel mVm;
    @Bindable
    protected com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate mDelegate;
    /**
     * The card wrapping the row, the content container inside it and the text view, all fixed at
     * construction.
     */
    @NonNull
    public final android.support.v7.widget.CardView itemClickableArea;
    @NonNull
    public final android.support.constraint.ConstraintLayout itemContent;
    @NonNull
    public final android.widget.TextView itemText;

    /**
     * Receives the views already found in the inflated layout; _localFieldCount sizes the base
     * class's observer slots.
     */
    protected Home3StubItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.CardView itemClickableArea
        , android.support.constraint.ConstraintLayout itemContent
        , android.widget.TextView itemText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemClickableArea = itemClickableArea;
        this.itemContent = itemContent;
        this.itemText = itemText;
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
    public static Home3StubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Forwards to the four-argument form with the default component.
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3StubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToParent true adds the root to parent; false uses parent only for layout
        // parameters.
        return android.databinding.DataBindingUtil.<Home3StubItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_stub_item, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static Home3StubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3StubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root has no parent-supplied layout parameters.
        return android.databinding.DataBindingUtil.<Home3StubItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_stub_item, null, false, bindingComponent);
    }
    public static Home3StubItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Home3StubItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of a home3_stub_item layout for the cast to hold.
        return (Home3StubItemBinding)bind(bindingComponent, view, com.dranelor.app.R.layout.home3_stub_item);
    }
}
