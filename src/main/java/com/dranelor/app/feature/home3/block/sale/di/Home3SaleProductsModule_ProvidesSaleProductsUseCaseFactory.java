/*
 * Supplies SaleProductsUseCase to Dagger through Home3SaleProductsModule rather than through a
 * constructor. On each call, get() takes a Home3Repository from its provider and passes it to the
 * module's providesSaleProductsUseCase, whose result must not be null. create pairs the module
 * with the provider, and the proxy method can be called with a repository already in hand.
 */
package com.dranelor.app.feature.home3.block.sale.di;

import com.dranelor.app.feature.home3.block.sale.domain.SaleProductsUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3SaleProductsModule_ProvidesSaleProductsUseCaseFactory implements Factory<SaleProductsUseCase> {
  private final Home3SaleProductsModule module;

  /**
   * Queried on every get(); this factory keeps no repository of its own.
   */
  private final Provider<Home3Repository> repositoryProvider;

  public Home3SaleProductsModule_ProvidesSaleProductsUseCaseFactory(
      Home3SaleProductsModule module, Provider<Home3Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaleProductsUseCase get() {
    return provideInstance(module, repositoryProvider);
  }

  public static SaleProductsUseCase provideInstance(Home3SaleProductsModule module,
      Provider<Home3Repository> repositoryProvider) {
    return proxyProvidesSaleProductsUseCase(module, repositoryProvider.get());
  }

  public static Home3SaleProductsModule_ProvidesSaleProductsUseCaseFactory create(
      Home3SaleProductsModule module, Provider<Home3Repository> repositoryProvider) {
    return new Home3SaleProductsModule_ProvidesSaleProductsUseCaseFactory(module, repositoryProvider);
  }

  public static SaleProductsUseCase proxyProvidesSaleProductsUseCase(
      Home3SaleProductsModule instance, Home3Repository repository) {
    // Throws NullPointerException with this message when the module returns null, so callers never
    // receive a null use case.
    return Preconditions.checkNotNull(instance.providesSaleProductsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
