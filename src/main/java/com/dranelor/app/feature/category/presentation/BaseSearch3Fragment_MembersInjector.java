/*
 * Sets the injected fields of a BaseSearch3Fragment from three providers. injectMembers takes one
 * value from each provider. It passes the event service and the predict service to the static
 * setters of RootFragment_MembersInjector, so the inherited fields are filled the same way as for
 * a root fragment. It then writes the presenter through its own injectPresenter. create is a
 * static factory that takes the same arguments as the constructor.
 */
package com.dranelor.app.feature.category.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BaseSearch3Fragment_MembersInjector implements MembersInjector<BaseSearch3Fragment> {
    private final Provider<AppEventService> appEventServiceProvider;
    private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;
    private final Provider<Search3MainFragmentPresenter> presenterProvider;

    public BaseSearch3Fragment_MembersInjector(
            Provider<AppEventService> appEventServiceProvider,
            Provider<EmarsysPredictService> emarsysPredictServiceProvider,
            Provider<Search3MainFragmentPresenter> presenterProvider) {
        this.appEventServiceProvider = appEventServiceProvider;
        this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BaseSearch3Fragment> create(
            Provider<AppEventService> appEventServiceProvider,
            Provider<EmarsysPredictService> emarsysPredictServiceProvider,
            Provider<Search3MainFragmentPresenter> presenterProvider) {
        return new BaseSearch3Fragment_MembersInjector(
                appEventServiceProvider,
                emarsysPredictServiceProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(BaseSearch3Fragment instance) {
        // Each get() call runs on every injection, so whether fragments share one instance depends
        // on the provider's scope. The inherited fields are set before the presenter.
        RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
        RootFragment_MembersInjector.injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the package-visible field directly, with no null check. It can be called without an
     * injector instance.
     */
    public static void injectPresenter(
            BaseSearch3Fragment instance, Search3MainFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
