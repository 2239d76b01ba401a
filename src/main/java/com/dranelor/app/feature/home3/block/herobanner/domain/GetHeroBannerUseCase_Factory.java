/*
 * Builds GetHeroBannerUseCase instances for the dependency graph. get() and provideInstance() read
 * a Home3Repository from the stored provider and pass it to the constructor. create() only wraps a
 * provider, and newGetHeroBannerUseCase() builds from a repository it is given directly.
 */
package com.dranelor.app.feature.home3.block.herobanner.domain;

import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHeroBannerUseCase_Factory implements Factory<GetHeroBannerUseCase> {
  private final Provider<Home3Repository> repositoryProvider;

  public GetHeroBannerUseCase_Factory(Provider<Home3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call resolves the repository again and returns a new use case; no instance is kept here.
   */
  @Override
  public GetHeroBannerUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetHeroBannerUseCase provideInstance(Provider<Home3Repository> repositoryProvider) {
    return new GetHeroBannerUseCase(repositoryProvider.get());
  }

  public static GetHeroBannerUseCase_Factory create(
      Provider<Home3Repository> repositoryProvider) {
    return new GetHeroBannerUseCase_Factory(repositoryProvider);
  }

  public static GetHeroBannerUseCase newGetHeroBannerUseCase(Home3Repository repository) {
    return new GetHeroBannerUseCase(repository);
  }
}
