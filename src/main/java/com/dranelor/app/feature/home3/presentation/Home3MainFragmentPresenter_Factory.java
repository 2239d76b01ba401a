/*
 * Builds Home3MainFragmentPresenter instances for Dagger from providers of the repository,
 * preferences and Gson. get delegates to provideInstance, which asks each provider for a value on
 * every call and passes the values to a new presenter. create only stores the providers.
 * newHome3MainFragmentPresenter bypasses providers and builds from values the caller already
 * holds.
 */
package com.dranelor.app.feature.home3.presentation;

import com.google.gson.Gson;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Home3MainFragmentPresenter_Factory implements Factory<Home3MainFragmentPresenter> {
  private final Provider<Home3Repository> repositoryProvider;

  private final Provider<PreferencesProvider> shProvider;

  private final Provider<Gson> gsonProvider;

  public Home3MainFragmentPresenter_Factory(
      Provider<Home3Repository> repositoryProvider,
      Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.shProvider = shProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Home3MainFragmentPresenter get() {
    // Each call produces a separate presenter, built from whatever the three providers return at
    // that moment.
    return provideInstance(repositoryProvider, shProvider, gsonProvider);
  }

  public static Home3MainFragmentPresenter provideInstance(
      Provider<Home3Repository> repositoryProvider,
      Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    return new Home3MainFragmentPresenter(
        repositoryProvider.get(), shProvider.get(), gsonProvider.get());
  }

  public static Home3MainFragmentPresenter_Factory create(
      Provider<Home3Repository> repositoryProvider,
      Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    return new Home3MainFragmentPresenter_Factory(
        repositoryProvider, shProvider, gsonProvider);
  }

  public static Home3MainFragmentPresenter newHome3MainFragmentPresenter(
      Home3Repository repository, PreferencesProvider sh, Gson gson) {
    return new Home3MainFragmentPresenter(repository, sh, gson);
  }
}
