/*
 * Sets only the two RootFragment fields on a SpinnerPresenterFragment, delegating to
 * RootFragment's static helpers. Each field gets a fresh get() from its provider on every
 * injection, and no field of the class itself is touched.
 */
package com.dranelor.app.fragment.common;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpinnerPresenterFragment_MembersInjector implements MembersInjector<SpinnerPresenterFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public SpinnerPresenterFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  public static MembersInjector<SpinnerPresenterFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new SpinnerPresenterFragment_MembersInjector(appEventServiceProvider, emarsysPredictServiceProvider);
  }

  @Override
  public void injectMembers(SpinnerPresenterFragment instance) {
    RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
  }
}
