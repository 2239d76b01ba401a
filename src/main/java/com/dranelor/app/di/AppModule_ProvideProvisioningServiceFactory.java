/*
 * Resolves a ProvisioningService by passing the graph's Retrofit to
 * AppModule.provideProvisioningService. Calls run get() → provideInstance →
 * proxyProvideProvisioningService, and the final step enforces a non-null result. The factory
 * holds only references, so creating it calls neither the module nor the Retrofit provider.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.provisioning.data.network.ProvisioningService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideProvisioningServiceFactory implements Factory<ProvisioningService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideProvisioningServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProvisioningService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProvisioningService provideInstance(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched on every call, so that provider's own scoping decides whether
    // successive services share one Retrofit.
    return proxyProvideProvisioningService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideProvisioningServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideProvisioningServiceFactory(module, retrofitProvider);
  }

  public static ProvisioningService proxyProvideProvisioningService(AppModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProvisioningService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
