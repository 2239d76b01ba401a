/*
 * Builds GetLastOrderUseCase straight through its constructor. On each get() call it passes a
 * local and a network LastOrderRepository taken from the two providers. newGetLastOrderUseCase
 * does the same with repositories that are already resolved.
 */
package com.dranelor.app.feature.home3.block.lastorder.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLastOrderUseCase_Factory implements Factory<GetLastOrderUseCase> {
  private final Provider<LastOrderRepository> localProvider;

  /**
   * Shares its type with localProvider, so only the constructor's argument order decides which
   * repository is passed as the use case's second argument.
   */
  private final Provider<LastOrderRepository> networkProvider;

  public GetLastOrderUseCase_Factory(Provider<LastOrderRepository> localProvider,
      Provider<LastOrderRepository> networkProvider) {
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public GetLastOrderUseCase get() {
    return provideInstance(localProvider, networkProvider);
  }

  public static GetLastOrderUseCase provideInstance(Provider<LastOrderRepository> localProvider,
      Provider<LastOrderRepository> networkProvider) {
    // The local repository is resolved and passed first, matching newGetLastOrderUseCase, which
    // takes repository before networkRepository.
    return new GetLastOrderUseCase(localProvider.get(), networkProvider.get());
  }

  public static GetLastOrderUseCase_Factory create(Provider<LastOrderRepository> localProvider,
      Provider<LastOrderRepository> networkProvider) {
    return new GetLastOrderUseCase_Factory(localProvider, networkProvider);
  }

  public static GetLastOrderUseCase newGetLastOrderUseCase(LastOrderRepository repository,
      LastOrderRepository networkRepository) {
    return new GetLastOrderUseCase(repository, networkRepository);
  }
}
