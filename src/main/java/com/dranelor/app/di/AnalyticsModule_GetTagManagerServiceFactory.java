/*
 * Wraps AnalyticsModule.getTagManagerService so the component can obtain a TagManagerService on
 * demand, built from the Context that AndroidModule supplies.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.dranelor.app.analytics.tracking.tagmanager.TagManagerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_GetTagManagerServiceFactory implements Factory<TagManagerService> {
  private final AnalyticsModule module;

  /**
   * Resolved on every get(); with AndroidModule in the component this is the Application object,
   * so the service is built around the application-wide Context.
   */
  private final Provider<Context> contextProvider;

  public AnalyticsModule_GetTagManagerServiceFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TagManagerService get() {
    return provideInstance(module, contextProvider);
  }

  public static TagManagerService provideInstance(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return proxyGetTagManagerService(module, contextProvider.get());
  }

  public static AnalyticsModule_GetTagManagerServiceFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new AnalyticsModule_GetTagManagerServiceFactory(module, contextProvider);
  }

  public static TagManagerService proxyGetTagManagerService(AnalyticsModule instance,
      Context context) {
    // The null check applies to the module's result, not to the Context passed in.
    return Preconditions.checkNotNull(instance.getTagManagerService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
