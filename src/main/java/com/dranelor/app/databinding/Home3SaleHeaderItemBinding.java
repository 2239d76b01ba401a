/*
 * Declares the view holder and data contract for the sale header layout home3_sale_header_item.
 * The laid-out views are final fields, the view model and delegate are bindable fields, and static
 * factories inflate or bind that layout. Subclasses implement setVm and setDelegate, which decide
 * when rebinding happens; the getters only return the stored fields. Each factory without a
 * component argument uses DataBindingUtil's default component.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Home3SaleHeaderItemBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel mVm;
    @Bindable
    protected com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate mDelegate;
    /**
     * Views taken from the inflated layout. They are set once in the constructor and never
     * replaced.
     */
    @NonNull
    public final android.support.constraint.Guideline guideBottom;
    @NonNull
    public final android.support.constraint.Guideline guideTop;
    @NonNull
    public final android.widget.Button itemClickableArea;
    @NonNull
    public final android.widget.TextView saleLab;
    @NonNull
    public final android.widget.TextView seeMoreLab;
    @NonNull
    public final android.view.View strikeEnd;
    @NonNull
    public final android.view.View strikeStart;

    /**
     * _localFieldCount is the number of observable slots the subclass needs. The views arrive
     * already located in the inflated hierarchy.
     */
    protected Home3SaleHeaderItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.constraint.Guideline guideBottom
        , android.support.constraint.Guideline guideTop
        , android.widget.Button itemClickableArea
        , android.widget.TextView saleLab
        , android.widget.TextView seeMoreLab
        , android.view.View strikeEnd
        , android.view.View strikeStart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideBottom = guideBottom;
        this.guideTop = guideTop;
        this.itemClickableArea = itemClickableArea;
        this.saleLab = saleLab;
        this.seeMoreLab = seeMoreLab;
        this.strikeEnd = strikeEnd;
        this.strikeStart = strikeStart;
    }
    public abstract void setVm(@Nullable com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel Vm);
    @Nullable
    public com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel getVm() {
        return mVm;
    }
    public abstract void setDelegate(@Nullable com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate Delegate);
    @Nullable
    public com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate getDelegate() {
        return mDelegate;
    }

    /**
     * Forwards to the four-argument form with the default component.
     */
    @NonNull
    public static Home3SaleHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3SaleHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<Home3SaleHeaderItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_sale_header_item, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static Home3SaleHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3SaleHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and no attach, so the root gets no layout parameters from a parent.
        return android.databinding.DataBindingUtil.<Home3SaleHeaderItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_sale_header_item, null, false, bindingComponent);
    }
    public static Home3SaleHeaderItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a home3_sale_header_item layout for the cast to hold.
     */
    public static Home3SaleHeaderItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (Home3SaleHeaderItemBinding)bind(bindingComponent, view, com.dranelor.app.R.layout.home3_sale_header_item);
    }
}
