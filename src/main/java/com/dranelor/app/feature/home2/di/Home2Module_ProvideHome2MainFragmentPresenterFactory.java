/*
 * Dagger factory for the main-fragment presenter binding. It holds the module and three providers,
 * resolves repository, preferences and Gson on each get, and calls
 * Home2Module.provideHome2MainFragmentPresenter with them.
 */
package com.dranelor.app.feature.home2.di;

import com.google.gson.Gson;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
import com.dranelor.app.feature.home2.presentation.Home2MainFragmentPresenter;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home2Module_ProvideHome2MainFragmentPresenterFactory implements Factory<Home2MainFragmentPresenter> {
  private final Home2Module module;

  private final Provider<Home2Repository> repositoryProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public Home2Module_ProvideHome2MainFragmentPresenterFactory(Home2Module module,
      Provider<Home2Repository> repositoryProvider,
      Provider<PreferencesProvider> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Home2MainFragmentPresenter get() {
    // Each call yields whatever the module method returns; no instance is kept between calls.
    return provideInstance(module, repositoryProvider, preferencesProvider, gsonProvider);
  }

  public static Home2MainFragmentPresenter provideInstance(Home2Module module,
      Provider<Home2Repository> repositoryProvider,
      Provider<PreferencesProvider> preferencesProvider, Provider<Gson> gsonProvider) {
    // Values are taken from the providers in argument order: repository, then preferences, then
    // Gson, and an exception in one skips the rest.
    return proxyProvideHome2MainFragmentPresenter(module, repositoryProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  public static Home2Module_ProvideHome2MainFragmentPresenterFactory create(Home2Module module,
      Provider<Home2Repository> repositoryProvider,
      Provider<PreferencesProvider> preferencesProvider, Provider<Gson> gsonProvider) {
    return new Home2Module_ProvideHome2MainFragmentPresenterFactory(module, repositoryProvider, preferencesProvider, gsonProvider);
  }

  public static Home2MainFragmentPresenter proxyProvideHome2MainFragmentPresenter(Home2Module instance,
      Home2Repository repository, PreferencesProvider preferencesProvider, Gson gson) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // rather than reaching the fragment.
    return Preconditions.checkNotNull(instance.provideHome2MainFragmentPresenter(repository, preferencesProvider, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
