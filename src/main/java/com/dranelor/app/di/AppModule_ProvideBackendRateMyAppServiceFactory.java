/*
 * Supplies BackendRateMyAppService, the Retrofit interface that RateMyAppServiceImpl receives, by
 * passing the provider's Retrofit to AppModule.provideBackendRateMyAppService. get() delegates to
 * provideInstance, which resolves the Retrofit on each call, and the proxy throws
 * NullPointerException when the module returns null.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.ratemyapp.data.network.BackendRateMyAppService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideBackendRateMyAppServiceFactory implements Factory<BackendRateMyAppService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideBackendRateMyAppServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BackendRateMyAppService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BackendRateMyAppService provideInstance(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    // Each call runs retrofit.create again inside the module, which yields a new proxy object for
    // the interface.
    return proxyProvideBackendRateMyAppService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideBackendRateMyAppServiceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideBackendRateMyAppServiceFactory(module, retrofitProvider);
  }

  public static BackendRateMyAppService proxyProvideBackendRateMyAppService(
      AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideBackendRateMyAppService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
