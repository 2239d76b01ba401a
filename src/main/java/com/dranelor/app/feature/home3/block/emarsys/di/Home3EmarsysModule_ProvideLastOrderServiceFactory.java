/*
 * Supplies EmarsysCategoryService through Home3EmarsysModule.provideLastOrderService, which
 * receives the Retrofit instance from its provider. get() calls provideInstance, which resolves
 * Retrofit on each request and passes it to the proxy method. The proxy returns the module's
 * result after a null check.
 */
package com.dranelor.app.feature.home3.block.emarsys.di;

import com.dranelor.app.feature.home3.block.emarsys.data.network.EmarsysCategoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Home3EmarsysModule_ProvideLastOrderServiceFactory implements Factory<EmarsysCategoryService> {
  private final Home3EmarsysModule module;

  private final Provider<Retrofit> retrofitProvider;

  public Home3EmarsysModule_ProvideLastOrderServiceFactory(Home3EmarsysModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmarsysCategoryService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static EmarsysCategoryService provideInstance(Home3EmarsysModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is requested here rather than stored, so each get() uses whatever the Retrofit
    // provider hands out at that time.
    return proxyProvideLastOrderService(module, retrofitProvider.get());
  }

  public static Home3EmarsysModule_ProvideLastOrderServiceFactory create(Home3EmarsysModule module,
      Provider<Retrofit> retrofitProvider) {
    return new Home3EmarsysModule_ProvideLastOrderServiceFactory(module, retrofitProvider);
  }

  public static EmarsysCategoryService proxyProvideLastOrderService(Home3EmarsysModule instance,
      Retrofit retrofit) {
    // A null service from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLastOrderService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
