/*
 * Fills the two services declared on RootFragment into an ApiFragment, taking one value from each
 * Provider on every injectMembers call and storing it through RootFragment's injector methods.
 */
package com.dranelor.app.fragment.common;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiFragment_MembersInjector implements MembersInjector<ApiFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public ApiFragment_MembersInjector(Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  public static MembersInjector<ApiFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new ApiFragment_MembersInjector(
        appEventServiceProvider, emarsysPredictServiceProvider);
  }

  /**
   * Each call asks both providers again, so whether fragments share a service instance depends on
   * how those providers are scoped.
   */
  @Override
  public void injectMembers(ApiFragment instance) {
    RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(
        instance, emarsysPredictServiceProvider.get());
  }
}
