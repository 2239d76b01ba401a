/*
 * Builds NewInUseCase objects for Dagger. get() takes a Home3Repository from the stored provider
 * and passes it to a new use case, so every call yields a fresh instance. create wraps a provider,
 * and newNewInUseCase builds a use case straight from a repository already at hand.
 */
package com.dranelor.app.feature.home3.block.newin.domain;

import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewInUseCase_Factory implements Factory<NewInUseCase> {
  private final Provider<Home3Repository> repositoryProvider;

  public NewInUseCase_Factory(Provider<Home3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewInUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static NewInUseCase provideInstance(Provider<Home3Repository> repositoryProvider) {
    // The repository is fetched from the provider at each call, not once at construction.
    return new NewInUseCase(repositoryProvider.get());
  }

  public static NewInUseCase_Factory create(Provider<Home3Repository> repositoryProvider) {
    return new NewInUseCase_Factory(repositoryProvider);
  }

  public static NewInUseCase newNewInUseCase(Home3Repository repository) {
    return new NewInUseCase(repository);
  }
}
