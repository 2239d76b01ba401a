/*
 * Supplies the Emarsys Storage by passing a Context from its provider to
 * AppModule.getEmarsysStorage. get() delegates to provideInstance, which fetches the Context and
 * calls proxyGetEmarsysStorage to run the module method and throw NullPointerException on null.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.emarsys.predict.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetEmarsysStorageFactory implements Factory<Storage> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetEmarsysStorageFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return provideInstance(module, contextProvider);
  }

  public static Storage provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // Each call returns a new EmarsysStorage, because neither this factory nor the module method
    // keeps one.
    return proxyGetEmarsysStorage(module, contextProvider.get());
  }

  public static AppModule_GetEmarsysStorageFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_GetEmarsysStorageFactory(module, contextProvider);
  }

  public static Storage proxyGetEmarsysStorage(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.getEmarsysStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
