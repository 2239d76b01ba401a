/*
 * Sets PresenterFragment's injected fields from providers. It first sets the two fields declared
 * on RootFragment through that class's static helpers, then sets eventService. The static
 * injectEventService lets another injector set that one field directly.
 */
package com.dranelor.app.fragment.common;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterFragment_MembersInjector implements MembersInjector<PresenterFragment> {
  private final Provider<AppEventService> eventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public PresenterFragment_MembersInjector(
      Provider<AppEventService> eventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.eventServiceProvider = eventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  public static MembersInjector<PresenterFragment> create(
      Provider<AppEventService> eventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new PresenterFragment_MembersInjector(eventServiceProvider, emarsysPredictServiceProvider);
  }

  @Override
  public void injectMembers(PresenterFragment instance) {
    // appEventService and eventService each take a separate get() from the same provider. Whether
    // they hold the same object depends on that provider's scope.
    RootFragment_MembersInjector.injectAppEventService(instance, eventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
    instance.eventService = eventServiceProvider.get();
  }

  public static void injectEventService(PresenterFragment instance, AppEventService eventService) {
    instance.eventService = eventService;
  }
}
