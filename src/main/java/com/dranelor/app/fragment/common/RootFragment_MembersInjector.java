/*
 * Sets RootFragment's two injected fields from their providers, taking a new get() from each on
 * every injection. The static helpers let other injectors set each field without creating this
 * injector.
 */
package com.dranelor.app.fragment.common;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootFragment_MembersInjector implements MembersInjector<RootFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public RootFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  public static MembersInjector<RootFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new RootFragment_MembersInjector(appEventServiceProvider, emarsysPredictServiceProvider);
  }

  @Override
  public void injectMembers(RootFragment instance) {
    instance.appEventService = appEventServiceProvider.get();
    instance.emarsysPredictService = emarsysPredictServiceProvider.get();
  }

  /**
   * Used by subclass injectors to fill this field on their own instances.
   */
  public static void injectAppEventService(
      RootFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectEmarsysPredictService(
      RootFragment instance, EmarsysPredictService emarsysPredictService) {
    instance.emarsysPredictService = emarsysPredictService;
  }
}
