/*
 * Declares the binding type for the home3_usps_view layout. It exposes the divider and the two
 * text views and keeps the bindable vm that a subclass sets. Its static inflate and bind helpers
 * all resolve to that layout through DataBindingUtil.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.usps.presentation.model.Home3UspsViewModel;

public abstract class Home3UspsViewBinding extends ViewDataBinding {

    @NonNull
    public final View home3UspsDivider;

    @NonNull
    public final TextView home3UspsLeftText;

    @NonNull
    public final TextView home3UspsRightText;

    /**
     * Filled only by the subclass's setVm; getVm returns it as is, which is null before any vm is
     * set.
     */
    @Bindable
    protected Home3UspsViewModel mVm;

    /**
     * _localFieldCount is handed to ViewDataBinding and sets how many observable fields the
     * subclass may register.
     */
    protected Home3UspsViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View home3UspsDivider, TextView home3UspsLeftText, TextView home3UspsRightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.home3UspsDivider = home3UspsDivider;
        this.home3UspsLeftText = home3UspsLeftText;
        this.home3UspsRightText = home3UspsRightText;
    }

    public abstract void setVm(@Nullable Home3UspsViewModel vm);

    @Nullable
    public Home3UspsViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static Home3UspsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Home3UspsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<Home3UspsViewBinding>inflate(inflater, R.layout.home3_usps_view, root, attachToRoot, component);
    }

    @NonNull
    public static Home3UspsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Home3UspsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return DataBindingUtil.<Home3UspsViewBinding>inflate(inflater, R.layout.home3_usps_view, null, false, component);
    }

    public static Home3UspsViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static Home3UspsViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view already inflated from home3_usps_view; the cast assumes the view came from
        // that layout.
        return (Home3UspsViewBinding)bind(component, view, R.layout.home3_usps_view);
    }

}
