/*
 * Builds SaleProductsUseCase objects for Dagger. get() pulls a Home3Repository from the stored
 * provider into a new use case on every call. create wraps a provider, and newSaleProductsUseCase
 * builds a use case from a repository the caller already holds.
 */
package com.dranelor.app.feature.home3.block.sale.domain;

import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleProductsUseCase_Factory implements Factory<SaleProductsUseCase> {
  private final Provider<Home3Repository> repositoryProvider;

  public SaleProductsUseCase_Factory(Provider<Home3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaleProductsUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static SaleProductsUseCase provideInstance(Provider<Home3Repository> repositoryProvider) {
    // A new use case is made and the provider is asked again each time, so nothing is reused
    // between calls here.
    return new SaleProductsUseCase(repositoryProvider.get());
  }

  public static SaleProductsUseCase_Factory create(Provider<Home3Repository> repositoryProvider) {
    return new SaleProductsUseCase_Factory(repositoryProvider);
  }

  public static SaleProductsUseCase newSaleProductsUseCase(Home3Repository repository) {
    return new SaleProductsUseCase(repository);
  }
}
