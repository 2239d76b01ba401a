/*
 * Supplies the AppEventService binding, which has no dependencies: get() calls
 * AnalyticsModule.getAppEventService directly and fails if it returns null.
 */
package com.dranelor.app.di;

import com.dranelor.app.analytics.event.service.AppEventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_GetAppEventServiceFactory implements Factory<AppEventService> {
  private final AnalyticsModule module;

  public AnalyticsModule_GetAppEventServiceFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public AppEventService get() {
    return provideInstance(module);
  }

  public static AppEventService provideInstance(AnalyticsModule module) {
    // With nothing to resolve, this is a plain pass-through to the proxy, and each call yields a
    // fresh RxAppEventService from the module.
    return proxyGetAppEventService(module);
  }

  public static AnalyticsModule_GetAppEventServiceFactory create(AnalyticsModule module) {
    return new AnalyticsModule_GetAppEventServiceFactory(module);
  }

  public static AppEventService proxyGetAppEventService(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.getAppEventService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
