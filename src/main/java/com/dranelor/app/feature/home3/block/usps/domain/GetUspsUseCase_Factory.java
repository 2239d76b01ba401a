/*
 * Builds a GetUspsUseCase through its constructor, taking the Home3Repository from the held
 * provider. Each get() reads the provider again and returns a new use case. newGetUspsUseCase does
 * the same for a repository the caller already has.
 */
package com.dranelor.app.feature.home3.block.usps.domain;

import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUspsUseCase_Factory implements Factory<GetUspsUseCase> {
  private final Provider<Home3Repository> repositoryProvider;

  public GetUspsUseCase_Factory(Provider<Home3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUspsUseCase get() {
    return provideInstance(repositoryProvider);
  }

  /**
   * No null check is needed because a constructor cannot return null.
   */
  public static GetUspsUseCase provideInstance(Provider<Home3Repository> repositoryProvider) {
    return new GetUspsUseCase(repositoryProvider.get());
  }

  public static GetUspsUseCase_Factory create(Provider<Home3Repository> repositoryProvider) {
    return new GetUspsUseCase_Factory(repositoryProvider);
  }

  public static GetUspsUseCase newGetUspsUseCase(Home3Repository repository) {
    return new GetUspsUseCase(repository);
  }
}
