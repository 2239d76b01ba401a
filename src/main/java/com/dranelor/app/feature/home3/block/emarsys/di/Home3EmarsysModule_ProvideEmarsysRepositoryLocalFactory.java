/*
 * Supplies the local EmarsysRepository by passing the AppDatabase from its provider to
 * Home3EmarsysModule.provideEmarsysRepositoryLocal. get() goes through provideInstance, which
 * fetches the database on every call, and then through the proxy, which rejects a null result.
 */
package com.dranelor.app.feature.home3.block.emarsys.di;

import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository;
import com.dranelor.app.storage.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3EmarsysModule_ProvideEmarsysRepositoryLocalFactory implements Factory<EmarsysRepository> {
  private final Home3EmarsysModule module;

  private final Provider<AppDatabase> dbProvider;

  public Home3EmarsysModule_ProvideEmarsysRepositoryLocalFactory(Home3EmarsysModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public EmarsysRepository get() {
    return provideInstance(module, dbProvider);
  }

  public static EmarsysRepository provideInstance(Home3EmarsysModule module,
      Provider<AppDatabase> dbProvider) {
    // The database is fetched here, at request time, rather than in the constructor, so
    // constructing the factory does not resolve it.
    return proxyProvideEmarsysRepositoryLocal(module, dbProvider.get());
  }

  public static Home3EmarsysModule_ProvideEmarsysRepositoryLocalFactory create(
      Home3EmarsysModule module, Provider<AppDatabase> dbProvider) {
    return new Home3EmarsysModule_ProvideEmarsysRepositoryLocalFactory(module, dbProvider);
  }

  public static EmarsysRepository proxyProvideEmarsysRepositoryLocal(Home3EmarsysModule instance,
      AppDatabase db) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(instance.provideEmarsysRepositoryLocal(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
