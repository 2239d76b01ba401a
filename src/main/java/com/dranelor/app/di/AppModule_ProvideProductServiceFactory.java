/*
 * Supplies a ProductService by passing the Retrofit instance to AppModule.provideProductService,
 * the same input the cart, order and Christmas category service factories use. get() delegates to
 * provideInstance, which resolves Retrofit on each call, and the proxy method rejects a null
 * result.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.productlist.data.network.ProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideProductServiceFactory implements Factory<ProductService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideProductServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProductService provideInstance(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideProductService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideProductServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideProductServiceFactory(module, retrofitProvider);
  }

  public static ProductService proxyProvideProductService(AppModule instance, Retrofit retrofit) {
    // checkNotNull throws NullPointerException with this message instead of returning null to the
    // caller.
    return Preconditions.checkNotNull(instance.provideProductService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
