/*
 * Supplies the Emarsys Session by fetching a Storage from its provider and passing it to
 * AppModule.getEmarsysPredictSession. Control runs from get() to provideInstance to the proxy,
 * which throws NullPointerException if the module returns null.
 */
package com.dranelor.app.di;

import com.emarsys.predict.Session;
import com.emarsys.predict.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetEmarsysPredictSessionFactory implements Factory<Session> {
  private final AppModule module;

  private final Provider<Storage> emarsysStorageProvider;

  public AppModule_GetEmarsysPredictSessionFactory(
      AppModule module, Provider<Storage> emarsysStorageProvider) {
    this.module = module;
    this.emarsysStorageProvider = emarsysStorageProvider;
  }

  @Override
  public Session get() {
    return provideInstance(module, emarsysStorageProvider);
  }

  public static Session provideInstance(
      AppModule module, Provider<Storage> emarsysStorageProvider) {
    // The Storage is fetched on every call, even when the module then finds the session already
    // initialized and leaves that Storage unused.
    return proxyGetEmarsysPredictSession(module, emarsysStorageProvider.get());
  }

  public static AppModule_GetEmarsysPredictSessionFactory create(
      AppModule module, Provider<Storage> emarsysStorageProvider) {
    return new AppModule_GetEmarsysPredictSessionFactory(module, emarsysStorageProvider);
  }

  public static Session proxyGetEmarsysPredictSession(AppModule instance,
      Storage emarsysStorage) {
    return Preconditions.checkNotNull(
        instance.getEmarsysPredictSession(emarsysStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
