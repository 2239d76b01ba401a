/*
 * Supplies an AppDatabase from DatabaseModule.provideAppDatabasePersistent. Both get and
 * provideInstance ask the provider for a Context on every call and hand it to the module, so this
 * class keeps no instance itself. create builds the factory from a module and a provider.
 */
package com.dranelor.app.storage.di;

import android.content.Context;

import com.dranelor.app.storage.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppDatabasePersistentFactory
    implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabasePersistentFactory(
      DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(
      DatabaseModule module, Provider<Context> contextProvider) {
    // A new Context is requested from the provider each time.
    return proxyProvideAppDatabasePersistent(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabasePersistentFactory create(
      DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabasePersistentFactory(module, contextProvider);
  }

  public static AppDatabase proxyProvideAppDatabasePersistent(
      DatabaseModule instance, Context context) {
    // Preconditions.checkNotNull turns a null result from the module into a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        instance.provideAppDatabasePersistent(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
