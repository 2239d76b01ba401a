/*
 * Dagger members injector that fills the fields of Home2FirstPageFragment. The event and predict
 * services are set through RootFragment_MembersInjector's static helpers, and then the presenter
 * is set through injectPresenter. Each injection resolves its provider at the time it runs.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Home2FirstPageFragment_MembersInjector implements MembersInjector<Home2FirstPageFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<Home2FirstPageFragmentPresenter> presenterProvider;

  public Home2FirstPageFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<Home2FirstPageFragmentPresenter> presenterProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<Home2FirstPageFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<Home2FirstPageFragmentPresenter> presenterProvider) {
    return new Home2FirstPageFragment_MembersInjector(appEventServiceProvider, emarsysPredictServiceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(Home2FirstPageFragment instance) {
    // The inherited services are set before the presenter.
    RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      Home2FirstPageFragment instance, Home2FirstPageFragmentPresenter presenter) {
    // Writes the field directly, so the presenter field must be accessible from this package.
    instance.presenter = presenter;
  }
}
