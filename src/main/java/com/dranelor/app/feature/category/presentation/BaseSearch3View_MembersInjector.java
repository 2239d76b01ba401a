/*
 * Sets the presenter and event-service fields of a BaseSearch3View, taking one value from each
 * provider on every injectMembers call. create is a static factory that matches the constructor.
 * The two static setters assign the package-visible fields with no null check.
 */
package com.dranelor.app.feature.category.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BaseSearch3View_MembersInjector
        implements MembersInjector<BaseSearch3View> {
    private final Provider<Search3MainFragmentPresenter> presenterProvider;

    private final Provider<AppEventService> appEventServiceProvider;

    public BaseSearch3View_MembersInjector(
            Provider<Search3MainFragmentPresenter> presenterProvider,
            Provider<AppEventService> appEventServiceProvider) {
        this.presenterProvider = presenterProvider;
        this.appEventServiceProvider = appEventServiceProvider;
    }

    public static MembersInjector<BaseSearch3View> create(
            Provider<Search3MainFragmentPresenter> presenterProvider,
            Provider<AppEventService> appEventServiceProvider) {
        return new BaseSearch3View_MembersInjector(presenterProvider, appEventServiceProvider);
    }

    @Override
    public void injectMembers(BaseSearch3View instance) {
        // The presenter is set before the event service. Neither setter reads the other field, so
        // the order has no effect on the result.
        injectPresenter(instance, presenterProvider.get());
        injectAppEventService(instance, appEventServiceProvider.get());
    }

    public static void injectPresenter(
            BaseSearch3View instance, Search3MainFragmentPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAppEventService(
            BaseSearch3View instance, AppEventService appEventService) {
        instance.appEventService = appEventService;
    }
}
