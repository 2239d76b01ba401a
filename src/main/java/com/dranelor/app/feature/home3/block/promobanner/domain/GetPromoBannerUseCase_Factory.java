/*
 * Builds GetPromoBannerUseCase objects for Dagger. get() pulls a Home3Repository from the stored
 * provider into a new use case on every call. create wraps a provider, and
 * newGetPromoBannerUseCase builds a use case from a repository the caller already holds.
 */
package com.dranelor.app.feature.home3.block.promobanner.domain;

import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPromoBannerUseCase_Factory implements Factory<GetPromoBannerUseCase> {
  private final Provider<Home3Repository> repositoryProvider;

  public GetPromoBannerUseCase_Factory(Provider<Home3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPromoBannerUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetPromoBannerUseCase provideInstance(Provider<Home3Repository> repositoryProvider) {
    // A new use case is made and the provider is asked again each time, so nothing is reused
    // between calls here.
    return new GetPromoBannerUseCase(repositoryProvider.get());
  }

  public static GetPromoBannerUseCase_Factory create(Provider<Home3Repository> repositoryProvider) {
    return new GetPromoBannerUseCase_Factory(repositoryProvider);
  }

  public static GetPromoBannerUseCase newGetPromoBannerUseCase(Home3Repository repository) {
    return new GetPromoBannerUseCase(repository);
  }
}
