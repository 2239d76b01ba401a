/*
 * Dagger MembersInjector for RootActivity. It holds a Provider of AppEventService, and
 * injectMembers takes one instance from it and writes it into the activity's protected
 * appEventService field. The static create factory builds the injector, and injectAppEventService
 * sets the field directly.
 */
package com.dranelor.app.activity.common;

import com.dranelor.app.analytics.event.service.AppEventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootActivity_MembersInjector implements MembersInjector<RootActivity> {
    private final Provider<AppEventService> appEventServiceProvider;

    public RootActivity_MembersInjector(Provider<AppEventService> appEventServiceProvider) {
        this.appEventServiceProvider = appEventServiceProvider;
    }

    public static MembersInjector<RootActivity> create(Provider<AppEventService> appEventServiceProvider) {
        return new RootActivity_MembersInjector(appEventServiceProvider);
    }

    @Override
    public void injectMembers(RootActivity instance) {
        injectAppEventService(instance, appEventServiceProvider.get());
    }

    public static void injectAppEventService(RootActivity instance, AppEventService appEventService) {
        // Direct field access works because this class shares RootActivity's package.
        instance.appEventService = appEventService;
    }
}
