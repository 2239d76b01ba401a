/*
 * Dagger factory for ProductDetailService. It holds the module and a Retrofit provider. get and
 * provideInstance read the provider, let the module create the Retrofit service from that
 * instance, and reject a null result.
 */
package com.dranelor.app.feature.pdp2.di;

import com.dranelor.app.feature.pdp2.data.network.ProductDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Pdp2Module_ProvideProductDetailServiceFactory implements Factory<ProductDetailService> {
  private final Pdp2Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Pdp2Module_ProvideProductDetailServiceFactory(
      Pdp2Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductDetailService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProductDetailService provideInstance(
      Pdp2Module module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is fetched per call and handed to the module, which calls
    // retrofit.create on it each time.
    return proxyProvideProductDetailService(module, retrofitProvider.get());
  }

  public static Pdp2Module_ProvideProductDetailServiceFactory create(
      Pdp2Module module, Provider<Retrofit> retrofitProvider) {
    return new Pdp2Module_ProvideProductDetailServiceFactory(module, retrofitProvider);
  }

  public static ProductDetailService proxyProvideProductDetailService(
      Pdp2Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideProductDetailService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
