/*
 * Builds a CategoryUseCase by calling its constructor with the repository from localProvider, a
 * new instance on each get. newCategoryUseCase does the same with a repository the caller already
 * holds, bypassing the provider.
 */
package com.dranelor.app.feature.home3.block.categories.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryUseCase_Factory implements Factory<CategoryUseCase> {
  private final Provider<CategoryRepository> localProvider;

  public CategoryUseCase_Factory(Provider<CategoryRepository> localProvider) {
    this.localProvider = localProvider;
  }

  @Override
  public CategoryUseCase get() {
    return provideInstance(localProvider);
  }

  public static CategoryUseCase provideInstance(
      Provider<CategoryRepository> localProvider) {
    // No module is involved: the use case is constructed directly, so only the provider decides
    // which repository it receives.
    return new CategoryUseCase(localProvider.get());
  }

  public static CategoryUseCase_Factory create(
      Provider<CategoryRepository> localProvider) {
    return new CategoryUseCase_Factory(localProvider);      
  }

  public static CategoryUseCase newCategoryUseCase(CategoryRepository local) {
    return new CategoryUseCase(local);
  }
}
