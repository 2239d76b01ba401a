/*
 * Injects the three dependencies of Pdp2MainFragment from providers supplied at construction or
 * through create. injectMembers asks each provider for a value and hands the app event and
 * prediction services to the base fragment's injector. It then sets the pdp2Service field
 * directly.
 */
package com.dranelor.app.feature.pdp2.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Pdp2MainFragment_MembersInjector implements MembersInjector<Pdp2MainFragment> {
    /**
     * Providers are held rather than values, so each injection reads them at the time it runs.
     */
    private final Provider<AppEventService> appEventServiceProvider;

    private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

    private final Provider<Pdp2Service> pdp2ServiceProvider;

    public Pdp2MainFragment_MembersInjector(
            Provider<AppEventService> appEventServiceProvider,
            Provider<EmarsysPredictService> emarsysPredictServiceProvider,
            Provider<Pdp2Service> pdp2ServiceProvider) {
        this.appEventServiceProvider = appEventServiceProvider;
        this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
        this.pdp2ServiceProvider = pdp2ServiceProvider;
    }

    public static MembersInjector<Pdp2MainFragment> create(
            Provider<AppEventService> appEventServiceProvider,
            Provider<EmarsysPredictService> emarsysPredictServiceProvider,
            Provider<Pdp2Service> pdp2ServiceProvider) {
        return new Pdp2MainFragment_MembersInjector(
                appEventServiceProvider, emarsysPredictServiceProvider, pdp2ServiceProvider);
    }

    @Override
    public void injectMembers(Pdp2MainFragment instance) {
        RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(
                instance, emarsysPredictServiceProvider.get());
        injectPdp2Service(instance, pdp2ServiceProvider.get());
    }

    /**
     * Writes the field directly, so pdp2Service must stay visible to this package. It can also be
     * called on its own to set only that field.
     */
    public static void injectPdp2Service(Pdp2MainFragment instance, Pdp2Service pdp2Service) {
        instance.pdp2Service = pdp2Service;
    }
}
