/*
 * Injects fields into Home3FirstPageFragment for Dagger, covering only the two services declared
 * on its parent fragment type. injectMembers resolves both providers at injection time and passes
 * the results to the static setters on RootFragment_MembersInjector. create and the constructor
 * only store the providers, so no service is obtained until injectMembers runs.
 */
package com.dranelor.app.feature.home3.presentation.firstpage;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Home3FirstPageFragment_MembersInjector
    implements MembersInjector<Home3FirstPageFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public Home3FirstPageFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  public static MembersInjector<Home3FirstPageFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new Home3FirstPageFragment_MembersInjector(
        appEventServiceProvider, emarsysPredictServiceProvider);
  }

  @Override
  public void injectMembers(Home3FirstPageFragment instance) {
    // Each injection calls get on both providers, so the fragment receives whatever instances
    // those providers return at that moment.
    RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(
        instance, emarsysPredictServiceProvider.get());
  }
}
