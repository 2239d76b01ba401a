/*
 * Supplies a CategoryRepository by passing the AppDatabase taken from dbProvider to the module's
 * provideCategoryRepositoryLocal. get delegates to provideInstance, which resolves the database
 * and then calls proxyProvideCategoryRepositoryLocal. The factory caches nothing, so whether
 * repeated calls share one repository depends on the provider and on the module.
 */
package com.dranelor.app.feature.home3.block.categories.di;

import com.dranelor.app.feature.home3.block.categories.domain.CategoryRepository;
import com.dranelor.app.storage.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3CategoryModule_ProvideCategoryRepositoryLocalFactory implements
    Factory<CategoryRepository> {
  private final Home3CategoryModule module;

  private final Provider<AppDatabase> dbProvider;

  public Home3CategoryModule_ProvideCategoryRepositoryLocalFactory(Home3CategoryModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CategoryRepository get() {
    return provideInstance(module, dbProvider);
  }

  public static CategoryRepository provideInstance(Home3CategoryModule module,
      Provider<AppDatabase> dbProvider) {
    // The database is fetched from the provider at each call, not when the factory is constructed.
    return proxyProvideCategoryRepositoryLocal(module, dbProvider.get());
  }

  /**
   * Only wraps the module and provider; no repository or database is created until get is called.
   */
  public static Home3CategoryModule_ProvideCategoryRepositoryLocalFactory create(
      Home3CategoryModule module, Provider<AppDatabase> dbProvider) {
    return new Home3CategoryModule_ProvideCategoryRepositoryLocalFactory(module, dbProvider);
  }

  public static CategoryRepository proxyProvideCategoryRepositoryLocal(Home3CategoryModule instance,
      AppDatabase db) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideCategoryRepositoryLocal(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
