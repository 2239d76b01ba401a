/*
 * Turns a Retrofit instance into a TrendingProductsService by passing it to the held module's
 * providesTrendingProductsService. get() delegates through provideInstance to
 * proxyProvidesTrendingProductsService and resolves retrofitProvider on each call. Repeated get()
 * calls therefore ask the module again rather than reusing an earlier service.
 */
package com.dranelor.app.feature.home3.block.trending.di;

import com.dranelor.app.feature.home3.block.trending.data.network.TrendingProductsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Home3TrendingProductsModule_ProvidesTrendingProductsServiceFactory implements Factory<TrendingProductsService> {
  private final Home3TrendingProductsModule module;

  /**
   * Resolved inside provideInstance, not in the constructor, so the Retrofit instance need not
   * exist when the factory is created.
   */
  private final Provider<Retrofit> retrofitProvider;

  public Home3TrendingProductsModule_ProvidesTrendingProductsServiceFactory(
      Home3TrendingProductsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrendingProductsService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TrendingProductsService provideInstance(Home3TrendingProductsModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesTrendingProductsService(module, retrofitProvider.get());
  }

  public static Home3TrendingProductsModule_ProvidesTrendingProductsServiceFactory create(
      Home3TrendingProductsModule module, Provider<Retrofit> retrofitProvider) {
    return new Home3TrendingProductsModule_ProvidesTrendingProductsServiceFactory(module, retrofitProvider);
  }

  public static TrendingProductsService proxyProvidesTrendingProductsService(
      Home3TrendingProductsModule instance, Retrofit retrofit) {
    // checkNotNull raises NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providesTrendingProductsService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
