/*
 * Declares the binding for the home3_promo_banner_view layout. It exposes a clickable area button,
 * an info image button and the promo text view, and holds delegate and vm variables. Subclasses
 * implement the setters to mark dirty bits and rebind, while the getters return the stored fields.
 * The static inflate and bind overloads resolve against this layout id, using the default
 * DataBindingComponent when none is passed.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate;
import com.dranelor.app.feature.home3.block.promobanner.presentation.model.Home3PromoBannerViewModel;

public abstract class Home3PromoBannerViewBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Button itemClickableArea;
    @NonNull
    public final android.support.v7.widget.AppCompatImageButton promoInfoButton;
    @NonNull
    public final android.widget.TextView promoText;
    // variables
    @Bindable
    protected Home3PromoBannerAdapterDelegate mDelegate;
    @Bindable
    protected Home3PromoBannerViewModel mVm;


    protected Home3PromoBannerViewBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button itemClickableArea, android.support.v7.widget.AppCompatImageButton promoInfoButton, android.widget.TextView promoText) {
        // The three views are taken from the inflated layout by the subclass and kept as public
        // final fields for direct access.
        super(bindingComponent, root, localFieldCount);
        this.itemClickableArea = itemClickableArea;
        this.promoInfoButton = promoInfoButton;
        this.promoText = promoText;
    }
    /**
     * Abstract so that the implementation can record the change and schedule a rebind.
     */
    public abstract void setDelegate(@Nullable Home3PromoBannerAdapterDelegate Delegate);
    @Nullable
    public Home3PromoBannerAdapterDelegate getDelegate() {
        return mDelegate;
    }
    public abstract void setVm(@Nullable Home3PromoBannerViewModel Vm);
    @Nullable
    public Home3PromoBannerViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static Home3PromoBannerViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Defers to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3PromoBannerViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root.
        return android.databinding.DataBindingUtil.<Home3PromoBannerViewBinding>inflate(inflater, R.layout.home3_promo_banner_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Home3PromoBannerViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3PromoBannerViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching.
        return android.databinding.DataBindingUtil.<Home3PromoBannerViewBinding>inflate(inflater, R.layout.home3_promo_banner_view, null, false, bindingComponent);
    }
    public static Home3PromoBannerViewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Home3PromoBannerViewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view inflated from this layout and casts the result to this type.
        return (Home3PromoBannerViewBinding)bind(bindingComponent, view, R.layout.home3_promo_banner_view);
    }
}
