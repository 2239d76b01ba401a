/*
 * Produces GetTrendingProductsUseCase by resolving two TrendingProductsRepository providers and
 * handing both, with the held module, to providesGetTrendingProductsUseCase. Calls flow from get
 * to provideInstance to proxyProvidesGetTrendingProductsUseCase. Each get() resolves both
 * providers again and calls the module anew. A null result from the module is rejected.
 */
package com.dranelor.app.feature.home3.block.trending.di;

import com.dranelor.app.feature.home3.block.trending.domain.GetTrendingProductsUseCase;
import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3TrendingProductsModule_ProvidesGetTrendingProductsUseCaseFactory implements Factory<GetTrendingProductsUseCase> {
  private final Home3TrendingProductsModule module;

  /**
   * Both provider fields have the same type, so the compiler cannot catch a swap; this one is
   * always passed as the first repository argument.
   */
  private final Provider<TrendingProductsRepository> repositoryProvider;

  /**
   * Passed as the second repository argument, and resolved after repositoryProvider.
   */
  private final Provider<TrendingProductsRepository> networkProvider;

  public Home3TrendingProductsModule_ProvidesGetTrendingProductsUseCaseFactory(
      Home3TrendingProductsModule module, Provider<TrendingProductsRepository> repositoryProvider,
      Provider<TrendingProductsRepository> networkProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public GetTrendingProductsUseCase get() {
    return provideInstance(module, repositoryProvider, networkProvider);
  }

  public static GetTrendingProductsUseCase provideInstance(Home3TrendingProductsModule module,
      Provider<TrendingProductsRepository> repositoryProvider,
      Provider<TrendingProductsRepository> networkProvider) {
    return proxyProvidesGetTrendingProductsUseCase(module, repositoryProvider.get(), networkProvider.get());
  }

  public static Home3TrendingProductsModule_ProvidesGetTrendingProductsUseCaseFactory create(
      Home3TrendingProductsModule module, Provider<TrendingProductsRepository> repositoryProvider,
      Provider<TrendingProductsRepository> networkProvider) {
    return new Home3TrendingProductsModule_ProvidesGetTrendingProductsUseCaseFactory(module, repositoryProvider, networkProvider);
  }

  public static GetTrendingProductsUseCase proxyProvidesGetTrendingProductsUseCase(
      Home3TrendingProductsModule instance, TrendingProductsRepository repository,
      TrendingProductsRepository network) {
    // Argument order here decides which repository the module receives as repository and which as
    // network. checkNotNull turns a null return into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesGetTrendingProductsUseCase(repository, network), "Cannot return null from a non-@Nullable @Provides method");
  }
}
