/*
 * Supplies GetPromoBannerUseCase to Dagger through Home3PromoBannerModule rather than through a
 * constructor. On each call, get() takes a Home3Repository from its provider and hands it to the
 * module's provideGetPromoBannerUseCase, whose result must not be null. create pairs the module
 * with the provider, and the proxy method can be called with a repository already in hand.
 */
package com.dranelor.app.feature.home3.block.promobanner.di;

import com.dranelor.app.feature.home3.block.promobanner.domain.GetPromoBannerUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3PromoBannerModule_ProvideGetPromoBannerUseCaseFactory implements Factory<GetPromoBannerUseCase> {
  private final Home3PromoBannerModule module;

  /**
   * Queried on every get(); this factory keeps no repository of its own.
   */
  private final Provider<Home3Repository> repositoryProvider;

  public Home3PromoBannerModule_ProvideGetPromoBannerUseCaseFactory(
      Home3PromoBannerModule module, Provider<Home3Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPromoBannerUseCase get() {
    return provideInstance(module, repositoryProvider);
  }

  public static GetPromoBannerUseCase provideInstance(Home3PromoBannerModule module, Provider<Home3Repository> repositoryProvider) {
    return proxyProvideGetPromoBannerUseCase(module, repositoryProvider.get());
  }

  public static Home3PromoBannerModule_ProvideGetPromoBannerUseCaseFactory create(
      Home3PromoBannerModule module, Provider<Home3Repository> repositoryProvider) {
    return new Home3PromoBannerModule_ProvideGetPromoBannerUseCaseFactory(module, repositoryProvider);
  }

  public static GetPromoBannerUseCase proxyProvideGetPromoBannerUseCase(
      Home3PromoBannerModule instance, Home3Repository repository) {
    // Throws NullPointerException with this message when the module returns null, so callers never
    // receive a null use case.
    return Preconditions.checkNotNull(instance.provideGetPromoBannerUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
