/*
 * Supplies VoucherUseCase to Dagger through the module's providesUseCase. The factory holds
 * providers for the API service, the device configuration service and the provisioning repository.
 * On each get it resolves all three and passes them to the module, then checks the result for
 * null. Instances are not cached here, so every get yields whatever the module method returns for
 * freshly resolved dependencies.
 */
package com.dranelor.app.feature.voucher.di;

import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.voucher.data.network.VoucherApiService;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VoucherDataModule_ProvidesUseCaseFactory implements Factory<VoucherUseCase> {
  private final VoucherDataModule module;

  /**
   * Providers, not values, are stored so that no dependency is resolved before get.
   */
  private final Provider<VoucherApiService> apiServiceProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  private final Provider<ProvisioningRepository> provisioningRepositoryProvider;

  /**
   * The parameter order here is service, configuration, repository, matching providesUseCase and
   * not the VoucherUseCase constructor.
   */
  public VoucherDataModule_ProvidesUseCaseFactory(
      VoucherDataModule module, Provider<VoucherApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<ProvisioningRepository> provisioningRepositoryProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
    this.provisioningRepositoryProvider = provisioningRepositoryProvider;
  }

  @Override
  public VoucherUseCase get() {
    // Delegates to the static path so that get and provideInstance share one code path.
    return provideInstance(module, apiServiceProvider, deviceConfigurationServiceProvider, provisioningRepositoryProvider);
  }

  public static VoucherUseCase provideInstance(
      VoucherDataModule module, Provider<VoucherApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<ProvisioningRepository> provisioningRepositoryProvider) {
    // Resolves the three providers in the order service, configuration, repository, then hands the
    // values to the module on every call.
    return proxyProvidesUseCase(module, apiServiceProvider.get(), deviceConfigurationServiceProvider.get(), provisioningRepositoryProvider.get());
  }

  public static VoucherDataModule_ProvidesUseCaseFactory create(
      VoucherDataModule module, Provider<VoucherApiService> apiServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<ProvisioningRepository> provisioningRepositoryProvider) {
    // Only captures the module and the providers; nothing is resolved until get.
    return new VoucherDataModule_ProvidesUseCaseFactory(module, apiServiceProvider, deviceConfigurationServiceProvider, provisioningRepositoryProvider);
  }

  public static VoucherUseCase proxyProvidesUseCase(VoucherDataModule instance,
      VoucherApiService apiService, DeviceConfigurationService deviceConfigurationService,
      ProvisioningRepository provisioningRepository) {
    // A null from providesUseCase is rejected here with this message.
    return Preconditions.checkNotNull(instance.providesUseCase(apiService, deviceConfigurationService, provisioningRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
