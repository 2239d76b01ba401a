/*
 * Supplies AdjustTracker instances to the component: get() pulls an AppEventService from its
 * provider, hands it to AnalyticsModule.getAdjustTracker and rejects a null result.
 */
package com.dranelor.app.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.adjust.AdjustTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_GetAdjustTrackerFactory implements Factory<AdjustTracker> {
  private final AnalyticsModule module;

  private final Provider<AppEventService> appEventServiceProvider;

  public AnalyticsModule_GetAdjustTrackerFactory(AnalyticsModule module,
      Provider<AppEventService> appEventServiceProvider) {
    this.module = module;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  @Override
  public AdjustTracker get() {
    // This factory keeps no cache: each call runs the module method again and returns a new
    // tracker, so sharing one instance depends on how the component wraps this factory.
    return provideInstance(module, appEventServiceProvider);
  }

  public static AdjustTracker provideInstance(AnalyticsModule module,
      Provider<AppEventService> appEventServiceProvider) {
    return proxyGetAdjustTracker(module, appEventServiceProvider.get());
  }

  public static AnalyticsModule_GetAdjustTrackerFactory create(AnalyticsModule module,
      Provider<AppEventService> appEventServiceProvider) {
    return new AnalyticsModule_GetAdjustTrackerFactory(module, appEventServiceProvider);
  }

  public static AdjustTracker proxyGetAdjustTracker(AnalyticsModule instance,
      AppEventService appEventService) {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module method returns null.
    return Preconditions.checkNotNull(instance.getAdjustTracker(appEventService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
