/*
 * Supplies a PreferencesProvider from AppModule.providePreferencesProvider, which takes no
 * arguments, so the module is the factory's only state. get() and provideInstance both end in the
 * proxy method, which throws NullPointerException with a fixed message if the module returns null.
 */
package com.dranelor.app.di;

import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferencesProviderFactory implements Factory<PreferencesProvider> {
  private final AppModule module;

  public AppModule_ProvidePreferencesProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PreferencesProvider get() {
    return provideInstance(module);
  }

  public static PreferencesProvider provideInstance(AppModule module) {
    return proxyProvidePreferencesProvider(module);
  }

  public static AppModule_ProvidePreferencesProviderFactory create(AppModule module) {
    return new AppModule_ProvidePreferencesProviderFactory(module);
  }

  public static PreferencesProvider proxyProvidePreferencesProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePreferencesProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
