/*
 * Gives typed access to the order_item_layout row: it exposes six TextViews and holds the
 * OrderItem set as vm. setVm is abstract, so the concrete binding decides how the model reaches
 * the views, while getVm only returns the stored field. The inflate and bind overloads all reach
 * DataBindingUtil or ViewDataBinding.bind with this layout id, passing the default
 * DataBindingComponent when none is given.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the order_item_layout layout, a row of the order list, with the OrderItem as vm.
 */
public abstract class OrderItemLayoutBinding extends android.databinding.ViewDataBinding {
    /**
     * All six view fields are final and are set once in the constructor.
     */
    @NonNull
    public final android.widget.TextView orderDate;
    @NonNull
    public final android.widget.TextView orderHeader;
    @NonNull
    public final android.widget.TextView orderNo;
    @NonNull
    public final android.widget.TextView orderQuantity;
    @NonNull
    public final android.widget.TextView orderStatus;
    @NonNull
    public final android.widget.TextView orderTotal;
    /**
     * Holds the model last stored by the subclass; getVm returns it unchanged, including null.
     */
    @Bindable
    protected com.dranelor.app.feature.order.presentation.model.OrderItem mVm;

    /**
     * The six views share one type and are passed by position, in alphabetical order of their
     * fields. Swapping two arguments would still compile but would put values in the wrong views.
     */
    protected OrderItemLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView orderDate
        , android.widget.TextView orderHeader
        , android.widget.TextView orderNo
        , android.widget.TextView orderQuantity
        , android.widget.TextView orderStatus
        , android.widget.TextView orderTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderDate = orderDate;
        this.orderHeader = orderHeader;
        this.orderNo = orderNo;
        this.orderQuantity = orderQuantity;
        this.orderStatus = orderStatus;
        this.orderTotal = orderTotal;
    }

    public abstract void setVm(@Nullable com.dranelor.app.feature.order.presentation.model.OrderItem Vm);
    @Nullable
    public com.dranelor.app.feature.order.presentation.model.OrderItem getVm() {
        return mVm;
    }

    @NonNull
    public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // attachToRoot true adds the row to root; false uses root only for layout parameters.
        return android.databinding.DataBindingUtil.<OrderItemLayoutBinding>inflate(inflater, com.dranelor.app.R.layout.order_item_layout, root, attachToRoot, component);
    }
    @NonNull
    public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the row has no layout parameters from a container.
        return android.databinding.DataBindingUtil.<OrderItemLayoutBinding>inflate(inflater, com.dranelor.app.R.layout.order_item_layout, null, false, component);
    }
    public static OrderItemLayoutBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default DataBindingComponent.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OrderItemLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (OrderItemLayoutBinding)bind(component, view, com.dranelor.app.R.layout.order_item_layout);
    }
}
