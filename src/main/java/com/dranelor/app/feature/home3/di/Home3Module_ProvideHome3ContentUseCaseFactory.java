/*
 * Supplies a Home3ContentUseCase by taking a Home3Repository from its provider and calling
 * provideHome3ContentUseCase on the held Home3Module, which wraps the repository in a new use
 * case. get() delegates to the static provideInstance, which resolves the repository and hands it
 * to the static proxy.
 */
package com.dranelor.app.feature.home3.di;

import com.dranelor.app.feature.home3.domain.Home3ContentUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3Module_ProvideHome3ContentUseCaseFactory implements Factory<Home3ContentUseCase> {
  private final Home3Module module;

  private final Provider<Home3Repository> repositoryProvider;

  public Home3Module_ProvideHome3ContentUseCaseFactory(Home3Module module,
      Provider<Home3Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Home3ContentUseCase get() {
    return provideInstance(module, repositoryProvider);
  }

  public static Home3ContentUseCase provideInstance(Home3Module module,
      Provider<Home3Repository> repositoryProvider) {
    return proxyProvideHome3ContentUseCase(module, repositoryProvider.get());
  }

  public static Home3Module_ProvideHome3ContentUseCaseFactory create(Home3Module module,
      Provider<Home3Repository> repositoryProvider) {
    return new Home3Module_ProvideHome3ContentUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Lets a caller with a ready repository skip the provider. A null from the module throws
   * NullPointerException with the shown message.
   */
  public static Home3ContentUseCase proxyProvideHome3ContentUseCase(Home3Module instance,
      Home3Repository home3Repository) {
    return Preconditions.checkNotNull(instance.provideHome3ContentUseCase(home3Repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
