/*
 * Supplies a ProvisioningRepository to the dependency graph by calling
 * AppModule.provideProvisioningRepository with a ProvisioningService and a PreferencesProvider.
 * get() hands off to the static provideInstance. That method reads one value from each Provider at
 * call time and passes both to proxyProvideProvisioningRepository, which rejects a null result.
 * The factory keeps no result of its own, so every get() call runs the module method again.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.provisioning.data.network.ProvisioningService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideProvisioningRepositoryFactory implements Factory<ProvisioningRepository> {
  private final AppModule module;

  private final Provider<ProvisioningService> serviceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public AppModule_ProvideProvisioningRepositoryFactory(AppModule module,
      Provider<ProvisioningService> serviceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ProvisioningRepository get() {
    return provideInstance(module, serviceProvider, preferencesProvider);
  }

  public static ProvisioningRepository provideInstance(AppModule module,
      Provider<ProvisioningService> serviceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // serviceProvider.get() runs before preferencesProvider.get(), because Java evaluates
    // arguments left to right. If resolving the service throws, the preferences are never
    // requested and the module method is not reached.
    return proxyProvideProvisioningRepository(module, serviceProvider.get(), preferencesProvider.get());
  }

  public static AppModule_ProvideProvisioningRepositoryFactory create(AppModule module,
      Provider<ProvisioningService> serviceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new AppModule_ProvideProvisioningRepositoryFactory(module, serviceProvider, preferencesProvider);
  }

  public static ProvisioningRepository proxyProvideProvisioningRepository(AppModule instance,
      ProvisioningService service, PreferencesProvider preferencesProvider) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideProvisioningRepository(service, preferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
