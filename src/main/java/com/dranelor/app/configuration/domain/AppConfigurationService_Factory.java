/*
 * Builds AppConfigurationService through its constructor from a configuration repository, the
 * network API service and the DeviceConfigurationService. get() goes through provideInstance,
 * which resolves the providers and calls the constructor. newAppConfigurationService constructs
 * one from values the caller already holds. Field and parameter order here is repository, API
 * service, device service, which matches the constructor.
 */
package com.dranelor.app.configuration.domain;

import com.dranelor.app.configuration.data.network.AppConfigurationApiService;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigurationService_Factory implements Factory<AppConfigurationService> {
  private final Provider<AppConfigurationRepository> repositoryProvider;

  private final Provider<AppConfigurationApiService> apiServiceProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  public AppConfigurationService_Factory(Provider<AppConfigurationRepository> repositoryProvider,
      Provider<AppConfigurationApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
  }

  /**
   * Each call resolves all three providers and constructs a separate service, so sharing one
   * instance depends on how this factory is wrapped and not on this code.
   */
  @Override
  public AppConfigurationService get() {
    return provideInstance(repositoryProvider, apiServiceProvider, deviceConfigurationServiceProvider);
  }

  public static AppConfigurationService provideInstance(
      Provider<AppConfigurationRepository> repositoryProvider,
      Provider<AppConfigurationApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    // Argument order must follow the constructor: repository first, API service second, device
    // service third. The module's provideService takes the first two in the opposite order.
    return new AppConfigurationService(repositoryProvider.get(), apiServiceProvider.get(), deviceConfigurationServiceProvider.get());
  }

  public static AppConfigurationService_Factory create(
      Provider<AppConfigurationRepository> repositoryProvider,
      Provider<AppConfigurationApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    return new AppConfigurationService_Factory(repositoryProvider, apiServiceProvider, deviceConfigurationServiceProvider);
  }

  public static AppConfigurationService newAppConfigurationService(
      AppConfigurationRepository repository, AppConfigurationApiService apiService,
      DeviceConfigurationService deviceConfigurationService) {
    return new AppConfigurationService(repository, apiService, deviceConfigurationService);
  }
}
