/*
 * Creates a DiscoverUseCase directly through its constructor, taking the repository from
 * repositoryProvider on every get, so each call yields a new instance. The static methods offer
 * the same construction from a provider or from a repository already in hand.
 */
package com.dranelor.app.feature.home3.block.discover.domain;

import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverUseCase_Factory implements Factory<DiscoverUseCase> {
  private final Provider<Home3Repository> repositoryProvider;

  public DiscoverUseCase_Factory(Provider<Home3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DiscoverUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static DiscoverUseCase provideInstance(
      Provider<Home3Repository> repositoryProvider) {
    // Unlike the module-based factory, no null check is applied here, because a constructor cannot
    // return null.
    return new DiscoverUseCase(repositoryProvider.get());
  }

  public static DiscoverUseCase_Factory create(
      Provider<Home3Repository> repositoryProvider) {
    return new DiscoverUseCase_Factory(repositoryProvider);      
  }

  /**
   * Builds directly from the given repository, without consulting any provider.
   */
  public static DiscoverUseCase newDiscoverUseCase(Home3Repository repository) {
    return new DiscoverUseCase(repository);
  }
}
