/*
 * Gives typed access to the home3_hero_banner_item layout for one hero banner page. It exposes the
 * image and title views and holds two bindable values: the HeroBanner as vm and an
 * OnPageClickListener as delegate. Both setters are left to the subclass, which stores the value
 * and schedules a rebind; the getters only return the stored field. The inflate and bind overloads
 * all reach DataBindingUtil or ViewDataBinding.bind with this layout id, using the default
 * DataBindingComponent when none is passed.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for one page of the hero banner carousel: the banner image and its title, with the
 * HeroBanner as vm and the page click listener as delegate.
 */
public abstract class Home3HeroBannerItemBinding extends android.databinding.ViewDataBinding {
    /**
     * Receives the banner image through a binding adapter that reads the whole vm.
     */
    @NonNull
    public final android.widget.ImageView heroImage;
    /**
     * Shows vm.title; its vertical alignment and its visibility are also driven from vm.
     */
    @NonNull
    public final android.widget.TextView heroTitle;
    @Bindable
    protected com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner mVm;
    /**
     * Read when the root view is clicked, not during rebinds; while it is null, clicks do nothing.
     */
    @Bindable
    protected com.dranelor.app.feature.home3.block.herobanner.presentation.OnPageClickListener mDelegate;

    /**
     * The image and title views must be passed in this order, matching the two view fields.
     */
    protected Home3HeroBannerItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView heroImage
        , android.widget.TextView heroTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heroImage = heroImage;
        this.heroTitle = heroTitle;
    }

    public abstract void setVm(@Nullable com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner Vm);
    @Nullable
    public com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner getVm() {
        return mVm;
    }
    public abstract void setDelegate(@Nullable com.dranelor.app.feature.home3.block.herobanner.presentation.OnPageClickListener Delegate);
    @Nullable
    public com.dranelor.app.feature.home3.block.herobanner.presentation.OnPageClickListener getDelegate() {
        return mDelegate;
    }

    @NonNull
    public static Home3HeroBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3HeroBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // attachToRoot true adds the page view to root; false uses root only for layout
        // parameters.
        return android.databinding.DataBindingUtil.<Home3HeroBannerItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_hero_banner_item, root, attachToRoot, component);
    }
    @NonNull
    public static Home3HeroBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3HeroBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the page gets its layout parameters only when a container
        // adds it.
        return android.databinding.DataBindingUtil.<Home3HeroBannerItemBinding>inflate(inflater, com.dranelor.app.R.layout.home3_hero_banner_item, null, false, component);
    }
    public static Home3HeroBannerItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Home3HeroBannerItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (Home3HeroBannerItemBinding)bind(component, view, com.dranelor.app.R.layout.home3_hero_banner_item);
    }
}
