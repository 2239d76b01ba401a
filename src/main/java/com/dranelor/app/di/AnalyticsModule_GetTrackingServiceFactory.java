/*
 * Builds TrackingService by resolving the backend service and the preferences provider and passing
 * them to AnalyticsModule.getTrackingService, which wraps them in TrackingServiceImpl; a null
 * result throws NullPointerException.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.tracking.domain.service.TrackingService;
import com.dranelor.app.feature.tracking.network.TrackingBackendService;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_GetTrackingServiceFactory implements Factory<TrackingService> {
  private final AnalyticsModule module;

  /**
   * When wired to the module's own binding, resolving this in turn resolves the Retrofit named
   * "current".
   */
  private final Provider<TrackingBackendService> backendServiceProvider;

  /**
   * Holds a Provider of PreferencesProvider, not the preferences themselves; its get() is called
   * only inside provideInstance.
   */
  private final Provider<PreferencesProvider> preferencesProvider;

  public AnalyticsModule_GetTrackingServiceFactory(AnalyticsModule module,
      Provider<TrackingBackendService> backendServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.module = module;
    this.backendServiceProvider = backendServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrackingService get() {
    return provideInstance(module, backendServiceProvider, preferencesProvider);
  }

  public static TrackingService provideInstance(AnalyticsModule module,
      Provider<TrackingBackendService> backendServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // The backend service is resolved before the preferences, so a failure while creating the
    // Retrofit service surfaces first.
    return proxyGetTrackingService(module, backendServiceProvider.get(), preferencesProvider.get());
  }

  public static AnalyticsModule_GetTrackingServiceFactory create(AnalyticsModule module,
      Provider<TrackingBackendService> backendServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new AnalyticsModule_GetTrackingServiceFactory(module, backendServiceProvider, preferencesProvider);
  }

  public static TrackingService proxyGetTrackingService(AnalyticsModule instance,
      TrackingBackendService backendService, PreferencesProvider preferencesProvider) {
    return Preconditions.checkNotNull(instance.getTrackingService(backendService, preferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
