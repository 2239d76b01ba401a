/*
 * Supplies an OrderBackendService from the Retrofit instance via
 * AppModule.provideOrderBackendService. This is the type AppModule_ProvideOrderServiceFactory
 * takes as its input. Calls flow from get() to provideInstance, which resolves Retrofit, then to
 * the proxy method, which calls the module and rejects null.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.order.data.network.OrderBackendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideOrderBackendServiceFactory implements Factory<OrderBackendService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideOrderBackendServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderBackendService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static OrderBackendService provideInstance(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideOrderBackendService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideOrderBackendServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideOrderBackendServiceFactory(module, retrofitProvider);
  }

  public static OrderBackendService proxyProvideOrderBackendService(AppModule instance,
      Retrofit retrofit) {
    // checkNotNull throws NullPointerException with this message on a null result, so callers of
    // get() never see null.
    return Preconditions.checkNotNull(instance.provideOrderBackendService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
