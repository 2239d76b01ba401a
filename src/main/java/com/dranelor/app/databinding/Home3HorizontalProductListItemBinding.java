/*
 * Exposes one RecyclerView from the horizontal product list layout, with a horizontal product view
 * model as its only bindable input. The static inflate and bind overloads all map to the same
 * layout resource. The concrete subclass supplies setVm and the update logic, and getVm returns
 * the model that setVm last stored.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalProductViewModel;

public abstract class Home3HorizontalProductListItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Written by the subclass setter; binding reads the product list from it.
     */
    @Bindable
    protected Home3HorizontalProductViewModel mVm;
    @NonNull
    public final RecyclerView horizontalRecyclerView;
    /**
     * The RecyclerView comes already located in the inflated tree; localFieldCount sizes the base
     * class's observer slots.
     */
    protected Home3HorizontalProductListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView horizontalRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.horizontalRecyclerView = horizontalRecyclerView;
    }
    /**
     * Abstract, so the concrete binding can flag the change and request a rebind.
     */
    public abstract void setVm(@Nullable Home3HorizontalProductViewModel vm);
    @Nullable
    public Home3HorizontalProductViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the default binding component, like every overload here that omits one.
     */
    @NonNull
    public static Home3HorizontalProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * root may be null; when given it supplies layout params, and it gets the view only if
     * attachToRoot is true.
     */
    @NonNull
    public static Home3HorizontalProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (Home3HorizontalProductListItemBinding)android.databinding.DataBindingUtil.<Home3HorizontalProductListItemBinding>inflate(inflater, R.layout.home3_horizontal_product_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Home3HorizontalProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attach, so no container layout params are applied yet.
     */
    @NonNull
    public static Home3HorizontalProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (Home3HorizontalProductListItemBinding)android.databinding.DataBindingUtil.<Home3HorizontalProductListItemBinding>inflate(inflater, R.layout.home3_horizontal_product_list_item, null, false, bindingComponent);
    }
    public static Home3HorizontalProductListItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from this layout; the cast depends on the layout mapping to
     * this binding type.
     */
    public static Home3HorizontalProductListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (Home3HorizontalProductListItemBinding)bind(bindingComponent, view, R.layout.home3_horizontal_product_list_item);
    }
}
