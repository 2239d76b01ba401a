/*
 * Supplies a Home3MainFragmentPresenter from the held Home3Module, resolving the repository,
 * PreferencesProvider and Gson from their providers on each get(). Control runs from get() through
 * the static provideInstance, which resolves the three providers, to the static proxy. The proxy
 * calls provideHome2MainFragmentPresenter and rejects null.
 */
package com.dranelor.app.feature.home3.di;

import com.google.gson.Gson;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.feature.home3.presentation.Home3MainFragmentPresenter;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3Module_ProvideHome2MainFragmentPresenterFactory implements Factory<Home3MainFragmentPresenter> {
  private final Home3Module module;

  private final Provider<Home3Repository> repositoryProvider;

  private final Provider<PreferencesProvider> shProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores references; no provider is queried until get() is called.
   */
  public Home3Module_ProvideHome2MainFragmentPresenterFactory(Home3Module module,
      Provider<Home3Repository> repositoryProvider, Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.shProvider = shProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Home3MainFragmentPresenter get() {
    return provideInstance(module, repositoryProvider, shProvider, gsonProvider);
  }

  public static Home3MainFragmentPresenter provideInstance(Home3Module module,
      Provider<Home3Repository> repositoryProvider, Provider<PreferencesProvider> shProvider,
      Provider<Gson> gsonProvider) {
    // Providers are read in the order repository, preferences, Gson, matching the module method's
    // parameters.
    return proxyProvideHome2MainFragmentPresenter(module, repositoryProvider.get(), shProvider.get(), gsonProvider.get());
  }

  public static Home3Module_ProvideHome2MainFragmentPresenterFactory create(
      Home3Module module, Provider<Home3Repository> repositoryProvider,
      Provider<PreferencesProvider> shProvider, Provider<Gson> gsonProvider) {
    return new Home3Module_ProvideHome2MainFragmentPresenterFactory(module, repositoryProvider, shProvider, gsonProvider);
  }

  /**
   * Usable with ready objects instead of providers. A null from the module triggers
   * NullPointerException with the shown message.
   */
  public static Home3MainFragmentPresenter proxyProvideHome2MainFragmentPresenter(
      Home3Module instance, Home3Repository repository, PreferencesProvider shProvider, Gson gson) {
    return Preconditions.checkNotNull(instance.provideHome2MainFragmentPresenter(repository, shProvider, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
