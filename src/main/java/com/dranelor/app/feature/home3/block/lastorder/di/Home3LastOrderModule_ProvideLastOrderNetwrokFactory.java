/*
 * Supplies a LastOrderRepository built from a LastOrderService: get() resolves the service from
 * serviceProvider and passes it to Home3LastOrderModule.provideLastOrderNetwrok, whose result is
 * null-checked before it is returned. The module instance is kept for every call, while the
 * service is fetched again from its provider each time.
 */
package com.dranelor.app.feature.home3.block.lastorder.di;

import com.dranelor.app.feature.home3.block.lastorder.data.network.LastOrderService;
import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3LastOrderModule_ProvideLastOrderNetwrokFactory implements Factory<LastOrderRepository> {
  private final Home3LastOrderModule module;

  private final Provider<LastOrderService> serviceProvider;

  public Home3LastOrderModule_ProvideLastOrderNetwrokFactory(Home3LastOrderModule module,
      Provider<LastOrderService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LastOrderRepository get() {
    return provideInstance(module, serviceProvider);
  }

  public static LastOrderRepository provideInstance(Home3LastOrderModule module,
      Provider<LastOrderService> serviceProvider) {
    return proxyProvideLastOrderNetwrok(module, serviceProvider.get());
  }

  public static Home3LastOrderModule_ProvideLastOrderNetwrokFactory create(
      Home3LastOrderModule module, Provider<LastOrderService> serviceProvider) {
    return new Home3LastOrderModule_ProvideLastOrderNetwrokFactory(module, serviceProvider);
  }

  /**
   * Lets a caller that already holds the module and a service skip the factory; a null result from
   * the module raises a NullPointerException with the given message.
   */
  public static LastOrderRepository proxyProvideLastOrderNetwrok(Home3LastOrderModule instance,
      LastOrderService service) {
    return Preconditions.checkNotNull(instance.provideLastOrderNetwrok(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
