/*
 * Sets Home3MainFragment's injected fields for Dagger. injectMembers first fills the two fields
 * inherited from RootFragment through that class's injector, then sets the fragment's own
 * appEventService field. The constructor and create only store the providers, and values are
 * fetched each time injectMembers runs.
 */
package com.dranelor.app.feature.home3.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Home3MainFragment_MembersInjector implements MembersInjector<Home3MainFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public Home3MainFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  public static MembersInjector<Home3MainFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new Home3MainFragment_MembersInjector(appEventServiceProvider,
        emarsysPredictServiceProvider);
  }

  @Override
  public void injectMembers(Home3MainFragment instance) {
    com.dranelor.app.fragment.common.RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    com.dranelor.app.fragment.common.RootFragment_MembersInjector.injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
    // The same provider is asked a second time here. Unless it returns a shared instance, this
    // field can hold a different object than the one set through RootFragment.
    injectAppEventService(instance, appEventServiceProvider.get());
  }

  public static void injectAppEventService(Home3MainFragment instance,
      AppEventService appEventService) {
    instance.appEventService = appEventService;
  }
}
