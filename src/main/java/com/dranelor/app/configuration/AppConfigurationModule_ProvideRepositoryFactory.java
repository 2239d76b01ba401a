/*
 * Builds the configuration repository for Dagger by passing an Android Context, a Gson instance
 * and the PreferencesProvider to the module's provideRepository. The factory holds the module and
 * one provider for each dependency. get() runs provideInstance, which resolves all three providers
 * and forwards them to proxyProvideRepository for the null-checked module call.
 */
package com.dranelor.app.configuration;

import android.content.Context;

import com.google.gson.Gson;
import com.dranelor.app.configuration.domain.AppConfigurationRepository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigurationModule_ProvideRepositoryFactory implements Factory<AppConfigurationRepository> {
  private final AppConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public AppConfigurationModule_ProvideRepositoryFactory(AppConfigurationModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * No instance is kept here, so each get() asks the module for a repository built from freshly
   * resolved dependencies.
   */
  @Override
  public AppConfigurationRepository get() {
    return provideInstance(module, contextProvider, gsonProvider, preferencesProvider);
  }

  public static AppConfigurationRepository provideInstance(AppConfigurationModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // Java evaluates arguments left to right, so the providers are resolved in the order context,
    // Gson, preferences before the module is called.
    return proxyProvideRepository(module, contextProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  public static AppConfigurationModule_ProvideRepositoryFactory create(AppConfigurationModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new AppConfigurationModule_ProvideRepositoryFactory(module, contextProvider, gsonProvider, preferencesProvider);
  }

  /**
   * A null from provideRepository becomes a NullPointerException carrying the shown message,
   * instead of a null repository being injected.
   */
  public static AppConfigurationRepository proxyProvideRepository(AppConfigurationModule instance,
      Context context, Gson gson, PreferencesProvider preferencesProvider) {
    return Preconditions.checkNotNull(
        instance.provideRepository(context, gson, preferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
