/*
 * Dagger members injector that fills the home fragment's injected fields. The two fields inherited
 * from the root fragment are set through that class's own injector, and then the presenter field
 * is set. Each call to injectMembers pulls new values from the providers, so re-injecting an
 * instance replaces all three fields.
 */
package com.dranelor.app.feature.home2.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Home2MainFragment_MembersInjector implements MembersInjector<Home2MainFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<Home2MainFragmentPresenter> presenterProvider;

  public Home2MainFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<Home2MainFragmentPresenter> presenterProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<Home2MainFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<Home2MainFragmentPresenter> presenterProvider) {
    return new Home2MainFragment_MembersInjector(
        appEventServiceProvider, emarsysPredictServiceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(Home2MainFragment instance) {
    // Inherited fields are filled first through the root fragment's injector, so the base class is
    // set up before this class's own field.
    RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(
        instance, emarsysPredictServiceProvider.get());
    // Whether this yields a shared or a fresh presenter depends on the provider passed in.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(Home2MainFragment instance,
      Home2MainFragmentPresenter presenter) {
    // Direct field assignment, so the presenter field cannot be private for this to compile.
    instance.presenter = presenter;
  }
}
