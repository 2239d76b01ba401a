/*
 * Builds GetTrendingProductsUseCase through its constructor from two TrendingProductsRepository
 * providers, one named local and one network. get() goes through provideInstance, which resolves
 * both providers on each call. create wraps the providers, and newGetTrendingProductsUseCase skips
 * providers when the repositories are already at hand.
 */
package com.dranelor.app.feature.home3.block.trending.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTrendingProductsUseCase_Factory implements Factory<GetTrendingProductsUseCase> {
  private final Provider<TrendingProductsRepository> localProvider;

  private final Provider<TrendingProductsRepository> networkProvider;

  public GetTrendingProductsUseCase_Factory(Provider<TrendingProductsRepository> localProvider,
      Provider<TrendingProductsRepository> networkProvider) {
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public GetTrendingProductsUseCase get() {
    return provideInstance(localProvider, networkProvider);
  }

  public static GetTrendingProductsUseCase provideInstance(
      Provider<TrendingProductsRepository> localProvider,
      Provider<TrendingProductsRepository> networkProvider) {
    // Both arguments share one type, so the constructor relies on position, with local first and
    // network second. Swapping the providers would still compile but would mix up the two roles.
    return new GetTrendingProductsUseCase(localProvider.get(), networkProvider.get());
  }

  public static GetTrendingProductsUseCase_Factory create(
      Provider<TrendingProductsRepository> localProvider,
      Provider<TrendingProductsRepository> networkProvider) {
    return new GetTrendingProductsUseCase_Factory(localProvider, networkProvider);
  }

  public static GetTrendingProductsUseCase newGetTrendingProductsUseCase(
      TrendingProductsRepository local, TrendingProductsRepository network) {
    return new GetTrendingProductsUseCase(local, network);
  }
}
