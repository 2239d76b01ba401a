/*
 * Dagger factory for ProductApiService. It holds the module and a Retrofit provider. get and
 * provideInstance read the provider, pass that Retrofit to the module method, and reject a null
 * result.
 */
package com.dranelor.app.feature.pdp2.di;

import com.dranelor.app.feature.pdp2.data.network.ProductApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Pdp2Module_ProvideProductApiServiceFactory implements Factory<ProductApiService> {
  private final Pdp2Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Pdp2Module_ProvideProductApiServiceFactory(
      Pdp2Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProductApiService provideInstance(
      Pdp2Module module, Provider<Retrofit> retrofitProvider) {
    // The provider is read on every call, so whether the same Retrofit comes back each time is up
    // to that provider.
    return proxyProvideProductApiService(module, retrofitProvider.get());
  }

  public static Pdp2Module_ProvideProductApiServiceFactory create(
      Pdp2Module module, Provider<Retrofit> retrofitProvider) {
    return new Pdp2Module_ProvideProductApiServiceFactory(module, retrofitProvider);
  }

  public static ProductApiService proxyProvideProductApiService(
      Pdp2Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideProductApiService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
