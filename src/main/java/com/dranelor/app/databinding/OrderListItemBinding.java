/*
 * Exposes the views of the order_list_item layout as public fields and offers factory methods that
 * inflate or bind that layout. A subclass maps the view tree and passes each view to the
 * constructor, which stores them once. The inflate and bind overloads without a component fall
 * back to DataBindingUtil's default component and delegate to the full versions.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the order_list_item layout, a row of the order details. It declares no variables:
 * the list adapter fills the views itself.
 */
public abstract class OrderListItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView productName;
    @NonNull
    public final android.widget.TextView productOptionsDelivery;
    @NonNull
    public final android.widget.TextView productOptionsList;
    @NonNull
    public final android.widget.TextView productOptionsQuantity;
    @NonNull
    public final android.widget.TextView productPriceActual;
    @NonNull
    public final android.widget.Button productReviewButton;
    @NonNull
    public final android.widget.TextView productStatusInfo;
    @NonNull
    public final android.widget.ImageView thumbnail;

    /**
     * Receives views already found by the subclass. The local field count is forwarded unchanged
     * to ViewDataBinding.
     */
    protected OrderListItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView productName
        , android.widget.TextView productOptionsDelivery
        , android.widget.TextView productOptionsList
        , android.widget.TextView productOptionsQuantity
        , android.widget.TextView productPriceActual
        , android.widget.Button productReviewButton
        , android.widget.TextView productStatusInfo
        , android.widget.ImageView thumbnail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productName = productName;
        this.productOptionsDelivery = productOptionsDelivery;
        this.productOptionsList = productOptionsList;
        this.productOptionsQuantity = productOptionsQuantity;
        this.productPriceActual = productPriceActual;
        this.productReviewButton = productReviewButton;
        this.productStatusInfo = productStatusInfo;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root, LayoutInflater resolves the row's layout params against it even
        // when attachToRoot is false.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<OrderListItemBinding>inflate(inflater, com.dranelor.app.R.layout.order_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent is given and nothing is attached, so the caller must add the returned row to a
        // container itself.
        return android.databinding.DataBindingUtil.<OrderListItemBinding>inflate(inflater, com.dranelor.app.R.layout.order_list_item, null, false, component);
    }
    public static OrderListItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OrderListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // For a view already inflated from order_list_item. The cast relies on that layout id
        // resolving to this binding type.
        return (OrderListItemBinding)bind(component, view, com.dranelor.app.R.layout.order_list_item);
    }
}
