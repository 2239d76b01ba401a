/*
 * Builds VoucherUseCase through its constructor. It takes the three dependencies from providers in
 * the constructor's order: repository, API service, configuration service. Unlike the module
 * factory, it calls the constructor directly and runs no null check.
 */
package com.dranelor.app.feature.voucher.domain;

import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.voucher.data.network.VoucherApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherUseCase_Factory implements Factory<VoucherUseCase> {
  /**
   * Providers are stored instead of values, so each dependency is resolved only when an instance
   * is built.
   */
  private final Provider<ProvisioningRepository> provisioningRepositoryProvider;

  private final Provider<VoucherApiService> apiServiceProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  public VoucherUseCase_Factory(
      Provider<ProvisioningRepository> provisioningRepositoryProvider,
      Provider<VoucherApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    this.provisioningRepositoryProvider = provisioningRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
  }

  @Override
  public VoucherUseCase get() {
    // Delegates to the static path so that get and provideInstance share one construction route.
    return provideInstance(provisioningRepositoryProvider, apiServiceProvider, deviceConfigurationServiceProvider);
  }

  public static VoucherUseCase provideInstance(
      Provider<ProvisioningRepository> provisioningRepositoryProvider,
      Provider<VoucherApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    // Every call resolves all three providers again and returns a new VoucherUseCase; nothing is
    // cached here.
    return new VoucherUseCase(provisioningRepositoryProvider.get(), apiServiceProvider.get(), deviceConfigurationServiceProvider.get());
  }

  public static VoucherUseCase_Factory create(
      Provider<ProvisioningRepository> provisioningRepositoryProvider,
      Provider<VoucherApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    // Only captures the providers; each later get builds a fresh instance.
    return new VoucherUseCase_Factory(provisioningRepositoryProvider, apiServiceProvider, deviceConfigurationServiceProvider);
  }

  public static VoucherUseCase newVoucherUseCase(
      ProvisioningRepository provisioningRepository, VoucherApiService apiService,
      DeviceConfigurationService deviceConfigurationService) {
    // Builds straight from instances already at hand, skipping the providers entirely.
    return new VoucherUseCase(provisioningRepository, apiService, deviceConfigurationService);
  }
}
