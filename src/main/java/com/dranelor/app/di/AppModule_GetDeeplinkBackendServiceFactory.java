/*
 * Supplies DeeplinkBackendService by passing the Retrofit from its provider to
 * AppModule.getDeeplinkBackendService. Control runs from get() to provideInstance, which calls the
 * provider's get() each time, and then to proxyGetDeeplinkBackendService, which calls the module
 * and throws NullPointerException on a null result.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.deeplink.network.DeeplinkBackendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_GetDeeplinkBackendServiceFactory implements Factory<DeeplinkBackendService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_GetDeeplinkBackendServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeeplinkBackendService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static DeeplinkBackendService provideInstance(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return proxyGetDeeplinkBackendService(module, retrofitProvider.get());
  }

  public static AppModule_GetDeeplinkBackendServiceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_GetDeeplinkBackendServiceFactory(module, retrofitProvider);
  }

  public static DeeplinkBackendService proxyGetDeeplinkBackendService(
      AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.getDeeplinkBackendService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
