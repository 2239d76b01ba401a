/*
 * Dagger factory that builds BackendTracker from five providers. get and provideInstance ask each
 * provider for a value at every call and pass the values to the constructor in its parameter
 * order. create wraps a set of providers in a new factory, and newBackendTracker calls the
 * constructor with ready instances. The factory keeps no tracker of its own, so whether one
 * instance is reused depends on the scope Dagger applies around it.
 */
package com.dranelor.app.analytics.tracking.backend;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.tracking.domain.service.TrackingService;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BackendTracker_Factory implements Factory<BackendTracker> {
  /**
   * The providers are stored as given and read only inside get, so dependencies are resolved at
   * each get rather than when the factory is built.
   */
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  private final Provider<CompositeDisposable> disposablePoolProvider;

  private final Provider<ProvisioningRepository> provisioningRepositoryProvider;

  public BackendTracker_Factory(
      Provider<AppEventService> appEventServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider,
      Provider<ProvisioningRepository> provisioningRepositoryProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
    this.disposablePoolProvider = disposablePoolProvider;
    this.provisioningRepositoryProvider = provisioningRepositoryProvider;
  }

  @Override
  public BackendTracker get() {
    // Delegates to the static provideInstance, so the instance and static paths build the tracker
    // the same way.
    return provideInstance(
        appEventServiceProvider,
        trackingServiceProvider,
        deviceConfigurationServiceProvider,
        disposablePoolProvider,
        provisioningRepositoryProvider);
  }

  /**
   * Calls the providers in constructor-parameter order. A provider that throws stops construction
   * before any later provider is asked.
   */
  public static BackendTracker provideInstance(
      Provider<AppEventService> appEventServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider,
      Provider<ProvisioningRepository> provisioningRepositoryProvider) {
    return new BackendTracker(
        appEventServiceProvider.get(),
        trackingServiceProvider.get(),
        deviceConfigurationServiceProvider.get(),
        disposablePoolProvider.get(),
        provisioningRepositoryProvider.get());
  }

  /**
   * Only stores the providers; no provider is called and no tracker is built until get is invoked
   * on the result.
   */
  public static BackendTracker_Factory create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider,
      Provider<ProvisioningRepository> provisioningRepositoryProvider) {
    return new BackendTracker_Factory(
        appEventServiceProvider,
        trackingServiceProvider,
        deviceConfigurationServiceProvider,
        disposablePoolProvider,
        provisioningRepositoryProvider);
  }

  /**
   * Skips the providers entirely and passes the given instances straight to the constructor, in
   * the same order as provideInstance.
   */
  public static BackendTracker newBackendTracker(
      AppEventService appEventService,
      TrackingService trackingService,
      DeviceConfigurationService deviceConfigurationService,
      CompositeDisposable disposablePool,
      ProvisioningRepository provisioningRepository) {
    return new BackendTracker(
        appEventService,
        trackingService,
        deviceConfigurationService,
        disposablePool,
        provisioningRepository);
  }
}
