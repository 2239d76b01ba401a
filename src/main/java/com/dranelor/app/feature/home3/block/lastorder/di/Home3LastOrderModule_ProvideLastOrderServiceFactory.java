/*
 * Supplies the LastOrderService that the network-backed repository takes: get() resolves a
 * Retrofit instance from retrofitProvider and passes it to
 * Home3LastOrderModule.provideLastOrderService, which must not return null. The module and
 * provider are fixed when the factory is constructed, and get() can be called any number of times.
 */
package com.dranelor.app.feature.home3.block.lastorder.di;

import com.dranelor.app.feature.home3.block.lastorder.data.network.LastOrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Home3LastOrderModule_ProvideLastOrderServiceFactory implements Factory<LastOrderService> {
  private final Home3LastOrderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public Home3LastOrderModule_ProvideLastOrderServiceFactory(Home3LastOrderModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LastOrderService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static LastOrderService provideInstance(Home3LastOrderModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched from its provider on every call, so whether calls share one Retrofit
    // instance depends on what that provider returns.
    return proxyProvideLastOrderService(module, retrofitProvider.get());
  }

  public static Home3LastOrderModule_ProvideLastOrderServiceFactory create(
      Home3LastOrderModule module, Provider<Retrofit> retrofitProvider) {
    return new Home3LastOrderModule_ProvideLastOrderServiceFactory(module, retrofitProvider);
  }

  public static LastOrderService proxyProvideLastOrderService(Home3LastOrderModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLastOrderService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
