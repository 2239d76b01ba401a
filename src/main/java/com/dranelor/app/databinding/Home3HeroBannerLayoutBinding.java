/*
 * Exposes the hero banner layout's two views, a carousel pager and its page indicator, together
 * with two bindable inputs: a view model and an adapter delegate. Callers get an instance from the
 * static inflate or bind factories, and every one of them resolves to the same layout resource.
 * The abstract setters leave to the concrete subclass whether a new input marks anything for
 * rebinding. The getters just return whatever those setters last stored in the protected fields.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.herobanner.presentation.Home3HeroBannerAdapterDelegate;
import com.dranelor.app.feature.home3.block.herobanner.presentation.Home3HeroBannerCarouselPager;
import com.dranelor.app.feature.home3.block.herobanner.presentation.model.Home3HeroBannerViewModel;
import com.dranelor.app.widget.CirclePageIndicator;

public abstract class Home3HeroBannerLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * Kept here so getDelegate can return it; the subclass setter writes it.
     */
    @Bindable
    protected Home3HeroBannerAdapterDelegate mDelegate;
    /**
     * Read by the subclass when it binds, to reach the LiveData that feed the pager and the
     * indicator.
     */
    @Bindable
    protected Home3HeroBannerViewModel mVm;
    @NonNull
    public final CirclePageIndicator heroBannerCarouselIndicator;
    @NonNull
    public final Home3HeroBannerCarouselPager heroBannerCarouselPager;
    /**
     * localFieldCount tells the base class how many observable slots the subclass uses; the two
     * views arrive already located in the inflated hierarchy.
     */
    protected Home3HeroBannerLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , CirclePageIndicator heroBannerCarouselIndicator, Home3HeroBannerCarouselPager heroBannerCarouselPager) {
        super(bindingComponent, root, localFieldCount);
        this.heroBannerCarouselIndicator = heroBannerCarouselIndicator;
        this.heroBannerCarouselPager = heroBannerCarouselPager;
    }
    /**
     * Abstract, so the concrete binding decides whether storing a delegate also schedules a
     * rebind.
     */
    public abstract void setDelegate(@Nullable Home3HeroBannerAdapterDelegate delegate);
    @Nullable
    public Home3HeroBannerAdapterDelegate getDelegate() {
        return mDelegate;
    }

    /**
     * Abstract, so the concrete binding can mark its dirty bits before it stores the model.
     */
    public abstract void setVm(@Nullable Home3HeroBannerViewModel vm);
    @Nullable
    public Home3HeroBannerViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the default binding component, as does every overload here that takes none.
     */
    @NonNull
    public static Home3HeroBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * root may be null; when it is given, the inflater uses it for layout params, and it attaches
     * the result only if attachToRoot is true.
     */
    @NonNull
    public static Home3HeroBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (Home3HeroBannerLayoutBinding)android.databinding.DataBindingUtil.<Home3HeroBannerLayoutBinding>inflate(inflater, R.layout.home3_hero_banner_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Home3HeroBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attach, so the root view gets no layout params from a
     * container.
     */
    @NonNull
    public static Home3HeroBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (Home3HeroBannerLayoutBinding)android.databinding.DataBindingUtil.<Home3HeroBannerLayoutBinding>inflate(inflater, R.layout.home3_hero_banner_layout, null, false, bindingComponent);
    }
    public static Home3HeroBannerLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view that is already inflated from this layout instead of creating one; the cast
     * relies on the layout resource mapping to this binding type.
     */
    public static Home3HeroBannerLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (Home3HeroBannerLayoutBinding)bind(bindingComponent, view, R.layout.home3_hero_banner_layout);
    }
}
