/*
 * Supplies CacheProvider by calling AppModule.cacheProvider with a Context from its provider.
 * get() hands off to the static provideInstance, which resolves the Context anew on each call, and
 * proxyCacheProvider then runs the module method. Nothing is cached here, so every get() runs the
 * module method again.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.dranelor.app.common.CacheProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_CacheProviderFactory implements Factory<CacheProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_CacheProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CacheProvider get() {
    return provideInstance(module, contextProvider);
  }

  public static CacheProvider provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyCacheProvider(module, contextProvider.get());
  }

  public static AppModule_CacheProviderFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_CacheProviderFactory(module, contextProvider);
  }

  public static CacheProvider proxyCacheProvider(AppModule instance, Context context) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.cacheProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
