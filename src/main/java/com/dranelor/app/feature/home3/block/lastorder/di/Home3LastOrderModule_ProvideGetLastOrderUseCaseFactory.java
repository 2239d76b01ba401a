/*
 * Supplies GetLastOrderUseCase by handing two LastOrderRepository objects to
 * Home3LastOrderModule.provideGetLastOrderUseCase. get() forwards to provideInstance, which
 * resolves both providers and calls proxyProvideGetLastOrderUseCase, where the module's result is
 * null-checked. Both providers have the same type, so only their position tells them apart.
 */
package com.dranelor.app.feature.home3.block.lastorder.di;

import com.dranelor.app.feature.home3.block.lastorder.domain.GetLastOrderUseCase;
import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3LastOrderModule_ProvideGetLastOrderUseCaseFactory implements Factory<GetLastOrderUseCase> {
  private final Home3LastOrderModule module;

  private final Provider<LastOrderRepository> repositoryProvider;

  /**
   * Same type as repositoryProvider and always passed second, so swapping the two constructor or
   * create arguments would still compile but give the use case its repositories in reversed roles.
   */
  private final Provider<LastOrderRepository> networkProvider;

  public Home3LastOrderModule_ProvideGetLastOrderUseCaseFactory(Home3LastOrderModule module,
      Provider<LastOrderRepository> repositoryProvider,
      Provider<LastOrderRepository> networkProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public GetLastOrderUseCase get() {
    return provideInstance(module, repositoryProvider, networkProvider);
  }

  public static GetLastOrderUseCase provideInstance(
      Home3LastOrderModule module, Provider<LastOrderRepository> repositoryProvider,
      Provider<LastOrderRepository> networkProvider) {
    // repositoryProvider is resolved before networkProvider, matching the order of the module
    // method's two parameters.
    return proxyProvideGetLastOrderUseCase(module, repositoryProvider.get(), networkProvider.get());
  }

  public static Home3LastOrderModule_ProvideGetLastOrderUseCaseFactory create(
      Home3LastOrderModule module, Provider<LastOrderRepository> repositoryProvider,
      Provider<LastOrderRepository> networkProvider) {
    return new Home3LastOrderModule_ProvideGetLastOrderUseCaseFactory(module, repositoryProvider, networkProvider);
  }

  public static GetLastOrderUseCase proxyProvideGetLastOrderUseCase(Home3LastOrderModule instance,
      LastOrderRepository repository, LastOrderRepository networkRepository) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so no null use case is ever handed out.
    return Preconditions.checkNotNull(instance.provideGetLastOrderUseCase(repository, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
