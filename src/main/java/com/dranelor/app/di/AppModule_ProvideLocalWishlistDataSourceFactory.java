/*
 * Supplies a LocalWishlistDataSource built by AppModule.provideLocalWishlistDataSource from an
 * AppDatabase. The database comes through a provider and is resolved only when get() or
 * provideInstance runs, so creating this factory touches no database. The module's result is
 * null-checked before it is returned.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.wishlist.data.repository.local.LocalWishlistDataSource;
import com.dranelor.app.storage.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalWishlistDataSourceFactory implements Factory<LocalWishlistDataSource> {
  private final AppModule module;

  /**
   * Read only inside provideInstance. The constructor and create() accept it without a null check,
   * so a null here surfaces on the first get().
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideLocalWishlistDataSourceFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LocalWishlistDataSource get() {
    return provideInstance(module, appDatabaseProvider);
  }

  public static LocalWishlistDataSource provideInstance(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvideLocalWishlistDataSource(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvideLocalWishlistDataSourceFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideLocalWishlistDataSourceFactory(module, appDatabaseProvider);
  }

  public static LocalWishlistDataSource proxyProvideLocalWishlistDataSource(AppModule instance,
      AppDatabase appDatabase) {
    return Preconditions.checkNotNull(instance.provideLocalWishlistDataSource(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
