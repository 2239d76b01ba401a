/*
 * Supplies a LastOrderRepository built from the app database: get() forwards to provideInstance,
 * which resolves AppDatabase from dbProvider and passes it to the module's
 * provideLastOrderRepository. The result is null-checked before it is returned.
 */
package com.dranelor.app.feature.home3.block.lastorder.di;

import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository;
import com.dranelor.app.storage.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3LastOrderModule_ProvideLastOrderRepositoryFactory implements Factory<LastOrderRepository> {
  private final Home3LastOrderModule module;

  private final Provider<AppDatabase> dbProvider;

  public Home3LastOrderModule_ProvideLastOrderRepositoryFactory(Home3LastOrderModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public LastOrderRepository get() {
    return provideInstance(module, dbProvider);
  }

  public static LastOrderRepository provideInstance(Home3LastOrderModule module,
      Provider<AppDatabase> dbProvider) {
    // The database is requested on each call, so the factory itself holds no database, and
    // creating it resolves nothing.
    return proxyProvideLastOrderRepository(module, dbProvider.get());
  }

  public static Home3LastOrderModule_ProvideLastOrderRepositoryFactory create(
      Home3LastOrderModule module, Provider<AppDatabase> dbProvider) {
    return new Home3LastOrderModule_ProvideLastOrderRepositoryFactory(module, dbProvider);
  }

  public static LastOrderRepository proxyProvideLastOrderRepository(Home3LastOrderModule instance,
      AppDatabase db) {
    // A null from provideLastOrderRepository becomes a NullPointerException with this message
    // instead of being injected.
    return Preconditions.checkNotNull(instance.provideLastOrderRepository(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
