/*
 * Produces SharedPreferences from AppModule.sharedPreferences, feeding it the Context from an
 * injected provider. Each get() first resolves the context provider and then calls the module,
 * failing with NullPointerException if the module returns null.
 */
package com.dranelor.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  /**
   * Resolved on every get(); whether that yields the same Context each time depends on how that
   * provider is bound.
   */
  private final Provider<Context> contextProvider;

  public AppModule_SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // The context is fetched before the module call, so a failure in the context provider surfaces
    // here before the module is asked for preferences.
    return proxySharedPreferences(module, contextProvider.get());
  }

  public static AppModule_SharedPreferencesFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxySharedPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.sharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
