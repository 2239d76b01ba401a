/*
 * Supplies the UserProfileRepository, built by AppModule.provideUserProfileRepository from a
 * Retrofit, a PreferencesProvider and a Gson. The three inputs move from their providers through
 * provideInstance into the proxy method in that fixed order. Only the module decides how they are
 * combined. Each get() returns whatever the module returns at that moment, and a null result fails
 * with a NullPointerException.
 */
package com.dranelor.app.di;

import com.google.gson.Gson;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideUserProfileRepositoryFactory implements Factory<UserProfileRepository> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideUserProfileRepositoryFactory(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<PreferencesProvider> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserProfileRepository get() {
    return provideInstance(module, retrofitProvider, preferencesProvider, gsonProvider);
  }

  public static UserProfileRepository provideInstance(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<PreferencesProvider> preferencesProvider,
      Provider<Gson> gsonProvider) {
    // The three get() calls run left to right: retrofitProvider is asked first and gsonProvider
    // last. A failure in an earlier one leaves the later providers untouched.
    return proxyProvideUserProfileRepository(module, retrofitProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  /**
   * create is the static way to build this factory. It stores the module and the three providers
   * without resolving any of them.
   */
  public static AppModule_ProvideUserProfileRepositoryFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<PreferencesProvider> preferencesProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideUserProfileRepositoryFactory(module, retrofitProvider, preferencesProvider, gsonProvider);
  }

  public static UserProfileRepository proxyProvideUserProfileRepository(AppModule instance,
      Retrofit retrofit, PreferencesProvider preferencesProvider, Gson gson) {
    return Preconditions.checkNotNull(instance.provideUserProfileRepository(retrofit, preferencesProvider, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
