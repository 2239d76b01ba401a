/*
 * Builds TrendingProductsNetwork objects for Dagger by pulling a TrendingProductsService and a
 * default Gender from two providers and passing them to the constructor. get() delegates to
 * provideInstance, which resolves both providers on every call, so each get() yields a new object.
 * create wraps the providers, and newTrendingProductsNetwork builds directly from values already
 * at hand.
 */
package com.dranelor.app.feature.home3.block.trending.data.network;

import com.dranelor.app.model.internal.Gender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendingProductsNetwork_Factory implements Factory<TrendingProductsNetwork> {
  private final Provider<TrendingProductsService> serviceProvider;

  private final Provider<Gender> defaultGenderProvider;

  public TrendingProductsNetwork_Factory(Provider<TrendingProductsService> serviceProvider,
      Provider<Gender> defaultGenderProvider) {
    this.serviceProvider = serviceProvider;
    this.defaultGenderProvider = defaultGenderProvider;
  }

  @Override
  public TrendingProductsNetwork get() {
    return provideInstance(serviceProvider, defaultGenderProvider);
  }

  public static TrendingProductsNetwork provideInstance(
      Provider<TrendingProductsService> serviceProvider,
      Provider<Gender> defaultGenderProvider) {
    // Java evaluates arguments left to right, so the service provider is resolved before the
    // gender provider, and a provider that throws stops construction before the constructor runs.
    return new TrendingProductsNetwork(serviceProvider.get(), defaultGenderProvider.get());
  }

  public static TrendingProductsNetwork_Factory create(
      Provider<TrendingProductsService> serviceProvider,
      Provider<Gender> defaultGenderProvider) {
    return new TrendingProductsNetwork_Factory(serviceProvider, defaultGenderProvider);
  }

  public static TrendingProductsNetwork newTrendingProductsNetwork(
      TrendingProductsService service, Gender defaultGender) {
    return new TrendingProductsNetwork(service, defaultGender);
  }
}
