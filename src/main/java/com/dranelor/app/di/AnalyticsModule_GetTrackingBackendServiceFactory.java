/*
 * Exposes the Retrofit-created TrackingBackendService as a factory: get() fetches a Retrofit from
 * its provider and has the module create the service interface from it.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.tracking.network.TrackingBackendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AnalyticsModule_GetTrackingBackendServiceFactory implements Factory<TrackingBackendService> {
  private final AnalyticsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AnalyticsModule_GetTrackingBackendServiceFactory(AnalyticsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackingBackendService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TrackingBackendService provideInstance(AnalyticsModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyGetTrackingBackendService(module, retrofitProvider.get());
  }

  public static AnalyticsModule_GetTrackingBackendServiceFactory create(AnalyticsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AnalyticsModule_GetTrackingBackendServiceFactory(module, retrofitProvider);
  }

  public static TrackingBackendService proxyGetTrackingBackendService(AnalyticsModule instance,
      Retrofit retrofit) {
    // Without caching, each get() asks Retrofit to create another implementation of the interface.
    return Preconditions.checkNotNull(instance.getTrackingBackendService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
