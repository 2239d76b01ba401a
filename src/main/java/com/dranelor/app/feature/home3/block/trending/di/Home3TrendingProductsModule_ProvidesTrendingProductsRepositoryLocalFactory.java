/*
 * Builds a TrendingProductsRepository from an AppDatabase by resolving the database from its
 * provider and passing it to the held module's providesTrendingProductsRepositoryLocal. get() runs
 * provideInstance, which in turn calls proxyProvidesTrendingProductsRepositoryLocal. Nothing is
 * cached in this class, so each get() asks the provider for a database and the module for a
 * repository again.
 */
package com.dranelor.app.feature.home3.block.trending.di;

import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository;
import com.dranelor.app.storage.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryLocalFactory implements Factory<TrendingProductsRepository> {
  private final Home3TrendingProductsModule module;

  private final Provider<AppDatabase> dbProvider;

  public Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryLocalFactory(
      Home3TrendingProductsModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public TrendingProductsRepository get() {
    return provideInstance(module, dbProvider);
  }

  public static TrendingProductsRepository provideInstance(Home3TrendingProductsModule module,
      Provider<AppDatabase> dbProvider) {
    // The database is resolved before the module is called, so a failure in dbProvider surfaces
    // here and the module method never runs.
    return proxyProvidesTrendingProductsRepositoryLocal(module, dbProvider.get());
  }

  public static Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryLocalFactory create(
      Home3TrendingProductsModule module, Provider<AppDatabase> dbProvider) {
    return new Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryLocalFactory(module, dbProvider);
  }

  public static TrendingProductsRepository proxyProvidesTrendingProductsRepositoryLocal(
      Home3TrendingProductsModule instance, AppDatabase db) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // rather than passing null on.
    return Preconditions.checkNotNull(instance.providesTrendingProductsRepositoryLocal(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
