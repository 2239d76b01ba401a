/*
 * Supplies NewInUseCase from a Home3Repository: get() resolves the repository through
 * repositoryProvider and passes it to Home3NewInModule.providesNewinUseCase. If that method
 * returns null, a NullPointerException with the fixed message is thrown. create and the
 * constructor only store their arguments, so nothing is resolved until get() runs.
 */
package com.dranelor.app.feature.home3.block.newin.di;

import com.dranelor.app.feature.home3.block.newin.domain.NewInUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3NewInModule_ProvidesNewinUseCaseFactory implements Factory<NewInUseCase> {
  private final Home3NewInModule module;

  private final Provider<Home3Repository> repositoryProvider;

  public Home3NewInModule_ProvidesNewinUseCaseFactory(Home3NewInModule module,
      Provider<Home3Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewInUseCase get() {
    return provideInstance(module, repositoryProvider);
  }

  public static NewInUseCase provideInstance(Home3NewInModule module,
      Provider<Home3Repository> repositoryProvider) {
    // The repository is requested again on each call, so whether use cases share one
    // Home3Repository depends on that provider.
    return proxyProvidesNewinUseCase(module, repositoryProvider.get());
  }

  public static Home3NewInModule_ProvidesNewinUseCaseFactory create(Home3NewInModule module,
      Provider<Home3Repository> repositoryProvider) {
    return new Home3NewInModule_ProvidesNewinUseCaseFactory(module, repositoryProvider);
  }

  public static NewInUseCase proxyProvidesNewinUseCase(Home3NewInModule instance,
      Home3Repository repository) {
    // Callable without a factory instance when the module and repository are already at hand; the
    // same null check applies.
    return Preconditions.checkNotNull(instance.providesNewinUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
