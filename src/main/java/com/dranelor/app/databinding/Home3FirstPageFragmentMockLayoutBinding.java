/*
 * Gives typed inflating and binding of the home3_first_page_fragment_mock_layout layout through
 * Android data binding. Every inflate overload ends in DataBindingUtil.inflate with this layout
 * id, and every bind overload ends in ViewDataBinding.bind. The overloads without a component fill
 * in the default DataBindingComponent. The layout exposes no views by id and takes no variables,
 * so callers use only the root view.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the home3_first_page_fragment_mock_layout layout, which declares no variables.
 */
public abstract class Home3FirstPageFragmentMockLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * Subclasses pass the number of observed fields; the implementation below passes zero.
     */
    protected Home3FirstPageFragmentMockLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static Home3FirstPageFragmentMockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3FirstPageFragmentMockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return android.databinding.DataBindingUtil.<Home3FirstPageFragmentMockLayoutBinding>inflate(inflater, com.dranelor.app.R.layout.home3_first_page_fragment_mock_layout, root, attachToRoot, component);
    }
    @NonNull
    public static Home3FirstPageFragmentMockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3FirstPageFragmentMockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container
        // until it is added to one.
        return android.databinding.DataBindingUtil.<Home3FirstPageFragmentMockLayoutBinding>inflate(inflater, com.dranelor.app.R.layout.home3_first_page_fragment_mock_layout, null, false, component);
    }
    public static Home3FirstPageFragmentMockLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Home3FirstPageFragmentMockLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (Home3FirstPageFragmentMockLayoutBinding)bind(component, view, com.dranelor.app.R.layout.home3_first_page_fragment_mock_layout);
    }
}
