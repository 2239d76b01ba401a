/*
 * Supplies an OrderService by passing an OrderBackendService to AppModule.provideOrderService. It
 * consumes the type that AppModule_ProvideOrderBackendServiceFactory produces. Each get() resolves
 * the backend service provider, calls the module method and throws NullPointerException if that
 * returns null.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.order.data.network.OrderBackendService;
import com.dranelor.app.feature.order.domain.service.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOrderServiceFactory implements Factory<OrderService> {
  private final AppModule module;

  private final Provider<OrderBackendService> backendServiceProvider;

  public AppModule_ProvideOrderServiceFactory(AppModule module,
      Provider<OrderBackendService> backendServiceProvider) {
    this.module = module;
    this.backendServiceProvider = backendServiceProvider;
  }

  @Override
  public OrderService get() {
    return provideInstance(module, backendServiceProvider);
  }

  public static OrderService provideInstance(AppModule module,
      Provider<OrderBackendService> backendServiceProvider) {
    // The backend service is fetched here at call time, so merely building this factory never
    // forces a backend service to be built.
    return proxyProvideOrderService(module, backendServiceProvider.get());
  }

  public static AppModule_ProvideOrderServiceFactory create(AppModule module,
      Provider<OrderBackendService> backendServiceProvider) {
    return new AppModule_ProvideOrderServiceFactory(module, backendServiceProvider);
  }

  public static OrderService proxyProvideOrderService(AppModule instance,
      OrderBackendService backendService) {
    return Preconditions.checkNotNull(instance.provideOrderService(backendService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
