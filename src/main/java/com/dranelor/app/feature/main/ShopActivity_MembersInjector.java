/*
 * Sets the analytics service on an existing ShopActivity: injectMembers asks the provider once per
 * call and hands the value to a static setter that writes the field directly.
 */
package com.dranelor.app.feature.main;

import com.dranelor.app.analytics.event.service.AppEventService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopActivity_MembersInjector implements MembersInjector<ShopActivity> {
  private final Provider<AppEventService> appEventServiceProvider;

  public ShopActivity_MembersInjector(Provider<AppEventService> appEventServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
  }

  public static MembersInjector<ShopActivity> create(
      Provider<AppEventService> appEventServiceProvider) {
    return new ShopActivity_MembersInjector(appEventServiceProvider);
  }

  @Override
  public void injectMembers(ShopActivity instance) {
    injectAppEventService(instance, appEventServiceProvider.get());
  }

  /**
   * Can be called on its own to place a test double, and the field must stay non-private for this
   * assignment to compile.
   */
  public static void injectAppEventService(ShopActivity instance,
      AppEventService appEventService) {
    instance.appEventService = appEventService;
  }
}
