/*
 * Creates FileAppConfigurationRepository instances by calling its constructor directly with an
 * application Context, a Gson and a PreferencesProvider. get() delegates to provideInstance, which
 * resolves the three providers in that order. newFileAppConfigurationRepository does the same
 * construction from values that are already resolved, and create wraps the providers in a new
 * factory.
 */
package com.dranelor.app.configuration.data.local;

import android.content.Context;

import com.google.gson.Gson;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileAppConfigurationRepository_Factory implements Factory<FileAppConfigurationRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public FileAppConfigurationRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<Gson> gsonProvider, Provider<PreferencesProvider> preferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * A new repository object is constructed on every call, and this factory keeps no instance.
   */
  @Override
  public FileAppConfigurationRepository get() {
    return provideInstance(applicationContextProvider, gsonProvider, preferencesProvider);
  }

  public static FileAppConfigurationRepository provideInstance(
      Provider<Context> applicationContextProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new FileAppConfigurationRepository(applicationContextProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  public static FileAppConfigurationRepository_Factory create(
      Provider<Context> applicationContextProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new FileAppConfigurationRepository_Factory(applicationContextProvider, gsonProvider, preferencesProvider);
  }

  /**
   * No null check is applied here, unlike the module-based factories, because a constructor call
   * cannot yield null.
   */
  public static FileAppConfigurationRepository newFileAppConfigurationRepository(
      Context applicationContext, Gson gson, PreferencesProvider preferencesProvider) {
    return new FileAppConfigurationRepository(applicationContext, gson, preferencesProvider);
  }
}
