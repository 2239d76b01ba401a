/*
 * Fills PdpDetailsMainFragment's injected field. injectMembers takes an AppEventService from the
 * provider on each call and writes it directly into the protected appEventService field, which it
 * can reach because both classes share a package. The constructor and create only wrap the
 * provider.
 */
package com.dranelor.app.feature.pdp2.presentation.pdd;

import com.dranelor.app.analytics.event.service.AppEventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PdpDetailsMainFragment_MembersInjector implements MembersInjector<PdpDetailsMainFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  public PdpDetailsMainFragment_MembersInjector(Provider<AppEventService> appEventServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
  }

  public static MembersInjector<PdpDetailsMainFragment> create(
      Provider<AppEventService> appEventServiceProvider) {
    return new PdpDetailsMainFragment_MembersInjector(appEventServiceProvider);
  }

  @Override
  public void injectMembers(PdpDetailsMainFragment instance) {
    injectAppEventService(instance, appEventServiceProvider.get());
  }

  public static void injectAppEventService(PdpDetailsMainFragment instance,
      AppEventService appEventService) {
    instance.appEventService = appEventService;
  }
}
