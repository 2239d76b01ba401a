/*
 * Produces a CategoryUseCase by passing the repository from repositoryProvider to the module's
 * provideCategoryUseCase. get goes through provideInstance to proxyProvideCategoryUseCase, and
 * each call asks the provider and the module again. The static methods let callers skip the
 * factory instance when they already hold a module, a provider or a repository.
 */
package com.dranelor.app.feature.home3.block.categories.di;

import com.dranelor.app.feature.home3.block.categories.domain.CategoryRepository;
import com.dranelor.app.feature.home3.block.categories.domain.CategoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3CategoryModule_ProvideCategoryUseCaseFactory implements Factory<CategoryUseCase> {
  private final Home3CategoryModule module;

  private final Provider<CategoryRepository> repositoryProvider;

  public Home3CategoryModule_ProvideCategoryUseCaseFactory(Home3CategoryModule module,
      Provider<CategoryRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryUseCase get() {
    return provideInstance(module, repositoryProvider);
  }

  public static CategoryUseCase provideInstance(Home3CategoryModule module,
      Provider<CategoryRepository> repositoryProvider) {
    // The repository is resolved here, at get time, so constructing this factory does not build
    // the repository or its database.
    return proxyProvideCategoryUseCase(module, repositoryProvider.get());
  }

  public static Home3CategoryModule_ProvideCategoryUseCaseFactory create(
      Home3CategoryModule module, Provider<CategoryRepository> repositoryProvider) {
    // Stores its arguments without checking them; a null module or provider fails only later, at
    // get.
    return new Home3CategoryModule_ProvideCategoryUseCaseFactory(module, repositoryProvider);      
  }

  public static CategoryUseCase proxyProvideCategoryUseCase(Home3CategoryModule instance,
      CategoryRepository repository) {
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCategoryUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");      
  }
}
