/*
 * Produces the RateMyAppRepository by giving the graph's SharedPreferences to
 * AppModule.provideRateMyAppRepository. get() forwards to provideInstance, which reads the
 * SharedPreferences provider on every call. It then goes to the proxy, which turns a null module
 * result into a NullPointerException.
 */
package com.dranelor.app.di;

import android.content.SharedPreferences;

import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRateMyAppRepositoryFactory implements Factory<RateMyAppRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideRateMyAppRepositoryFactory(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RateMyAppRepository get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static RateMyAppRepository provideInstance(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyProvideRateMyAppRepository(module, sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideRateMyAppRepositoryFactory create(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideRateMyAppRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static RateMyAppRepository proxyProvideRateMyAppRepository(AppModule instance,
      SharedPreferences sharedPreferences) {
    // The static proxy can also be called with a SharedPreferences already in hand, skipping the
    // Provider. The null check still applies on that path.
    return Preconditions.checkNotNull(instance.provideRateMyAppRepository(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
