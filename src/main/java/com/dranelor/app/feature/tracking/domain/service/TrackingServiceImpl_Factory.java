/*
 * Supplies TrackingServiceImpl instances for Dagger by pulling the backend interface and the
 * preferences from their providers on each get call, so every call builds a new instance and
 * nothing is cached here. The static helpers let callers create the factory, or build an instance
 * directly from providers or from plain dependencies.
 */
package com.dranelor.app.feature.tracking.domain.service;

import com.dranelor.app.feature.tracking.network.TrackingBackendService;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingServiceImpl_Factory implements Factory<TrackingServiceImpl> {
  private final Provider<TrackingBackendService> backendServiceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public TrackingServiceImpl_Factory(
      Provider<TrackingBackendService> backendServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.backendServiceProvider = backendServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrackingServiceImpl get() {
    // Resolves both providers again on each call.
    return provideInstance(backendServiceProvider, preferencesProvider);
  }

  public static TrackingServiceImpl provideInstance(
      Provider<TrackingBackendService> backendServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new TrackingServiceImpl(backendServiceProvider.get(), preferencesProvider.get());
  }

  public static TrackingServiceImpl_Factory create(
      Provider<TrackingBackendService> backendServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new TrackingServiceImpl_Factory(backendServiceProvider, preferencesProvider);
  }

  /**
   * Skips providers entirely; the caller passes dependencies that are already resolved.
   */
  public static TrackingServiceImpl newTrackingServiceImpl(TrackingBackendService backendService,
      PreferencesProvider preferencesProvider) {
    return new TrackingServiceImpl(backendService, preferencesProvider);
  }
}
