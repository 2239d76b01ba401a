/*
 * Sets the presenter and app event service fields on a BaseSearch2View, getting a value from each
 * provider on every injectMembers call. The static setters let other injectors set a single field.
 */
package com.dranelor.app.feature.search2.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSearch2View_MembersInjector implements MembersInjector<BaseSearch2View> {
  private final Provider<Search2MainFragmentPresenter> presenterProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  public BaseSearch2View_MembersInjector(
      Provider<Search2MainFragmentPresenter> presenterProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  public static MembersInjector<BaseSearch2View> create(
      Provider<Search2MainFragmentPresenter> presenterProvider,
      Provider<AppEventService> appEventServiceProvider) {
    // Same as calling the constructor.
    return new BaseSearch2View_MembersInjector(presenterProvider, appEventServiceProvider);
  }

  @Override
  public void injectMembers(BaseSearch2View instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
  }

  public static void injectPresenter(
      BaseSearch2View instance, Search2MainFragmentPresenter presenter) {
    // Direct field writes, so presenter and appEventService in BaseSearch2View must not become
    // private.
    instance.presenter = presenter;
  }

  public static void injectAppEventService(
      BaseSearch2View instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }
}
