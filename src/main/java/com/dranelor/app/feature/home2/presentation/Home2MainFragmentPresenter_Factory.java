/*
 * Dagger factory that builds the presenter from three providers. Dagger calls get on the instance
 * returned by create, while the static helpers let code build a presenter either from providers or
 * from ready dependencies.
 */
package com.dranelor.app.feature.home2.presentation;

import com.google.gson.Gson;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Home2MainFragmentPresenter_Factory implements Factory<Home2MainFragmentPresenter> {
  private final Provider<Home2Repository> repositoryProvider;

  private final Provider<PreferencesProvider> shProvider;

  private final Provider<Gson> gsonProvider;

  public Home2MainFragmentPresenter_Factory(
      Provider<Home2Repository> repositoryProvider,
      Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.shProvider = shProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Home2MainFragmentPresenter get() {
    // Every call builds a new presenter and pulls each dependency from its provider at that
    // moment.
    return provideInstance(repositoryProvider, shProvider, gsonProvider);
  }

  public static Home2MainFragmentPresenter provideInstance(
      Provider<Home2Repository> repositoryProvider,
      Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    // Provider order matches the constructor's parameter order: repository, preferences, Gson.
    return new Home2MainFragmentPresenter(repositoryProvider.get(), shProvider.get(), gsonProvider.get());
  }

  public static Home2MainFragmentPresenter_Factory create(
      Provider<Home2Repository> repositoryProvider,
      Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    return new Home2MainFragmentPresenter_Factory(repositoryProvider, shProvider, gsonProvider);
  }

  /**
   * Skips the providers for callers that already hold the three dependencies.
   */
  public static Home2MainFragmentPresenter newHome2MainFragmentPresenter(
      Home2Repository repository, PreferencesProvider sh, Gson gson) {
    return new Home2MainFragmentPresenter(repository, sh, gson);
  }
}
