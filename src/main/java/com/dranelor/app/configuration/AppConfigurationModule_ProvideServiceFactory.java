/*
 * Produces the AppConfigurationService through the module's provideService, joining the network
 * API service, the configuration repository and the DeviceConfigurationService. create stores the
 * module and three providers. get() and provideInstance resolve each provider and pass the results
 * to proxyProvideService, which calls the module and rejects a null result.
 */
package com.dranelor.app.configuration;

import com.dranelor.app.configuration.data.network.AppConfigurationApiService;
import com.dranelor.app.configuration.domain.AppConfigurationRepository;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigurationModule_ProvideServiceFactory implements Factory<AppConfigurationService> {
  private final AppConfigurationModule module;

  private final Provider<AppConfigurationApiService> apiServiceProvider;

  private final Provider<AppConfigurationRepository> repositoryProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  public AppConfigurationModule_ProvideServiceFactory(AppConfigurationModule module,
      Provider<AppConfigurationApiService> apiServiceProvider,
      Provider<AppConfigurationRepository> repositoryProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
  }

  /**
   * Every call resolves all three providers again and asks the module again, and this class caches
   * nothing.
   */
  @Override
  public AppConfigurationService get() {
    return provideInstance(module, apiServiceProvider, repositoryProvider, deviceConfigurationServiceProvider);
  }

  public static AppConfigurationService provideInstance(AppConfigurationModule module,
      Provider<AppConfigurationApiService> apiServiceProvider,
      Provider<AppConfigurationRepository> repositoryProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    // Providers are resolved left to right: the API service first, then the repository, then the
    // device configuration service.
    return proxyProvideService(module, apiServiceProvider.get(), repositoryProvider.get(), deviceConfigurationServiceProvider.get());
  }

  public static AppConfigurationModule_ProvideServiceFactory create(AppConfigurationModule module,
      Provider<AppConfigurationApiService> apiServiceProvider,
      Provider<AppConfigurationRepository> repositoryProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    return new AppConfigurationModule_ProvideServiceFactory(module, apiServiceProvider, repositoryProvider, deviceConfigurationServiceProvider);
  }

  /**
   * The module method takes the API service first and the repository second, which is the reverse
   * of the AppConfigurationService constructor's order, so keep both in mind when changing either
   * signature. A null result raises a NullPointerException.
   */
  public static AppConfigurationService proxyProvideService(AppConfigurationModule instance,
      AppConfigurationApiService apiService, AppConfigurationRepository repository,
      DeviceConfigurationService deviceConfigurationService) {
    return Preconditions.checkNotNull(
        instance.provideService(apiService, repository, deviceConfigurationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
