/*
 * Dagger Factory for the preferences repository: get() pulls SharedPreferences from the provider
 * and constructs a new repository each time, with no caching here. create() wraps a provider, and
 * newSharedPreferencesRateMyAppRepository builds one directly from preferences already in hand.
 */
package com.dranelor.app.feature.ratemyapp.data.local;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesRateMyAppRepository_Factory
    implements Factory<SharedPreferencesRateMyAppRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPreferencesRateMyAppRepository_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferencesRateMyAppRepository get() {
    // Each call returns a fresh instance; any scoping has to come from whatever wraps this
    // factory.
    return provideInstance(sharedPreferencesProvider);
  }

  public static SharedPreferencesRateMyAppRepository provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPreferencesRateMyAppRepository(sharedPreferencesProvider.get());
  }

  public static SharedPreferencesRateMyAppRepository_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPreferencesRateMyAppRepository_Factory(sharedPreferencesProvider);
  }

  public static SharedPreferencesRateMyAppRepository newSharedPreferencesRateMyAppRepository(
      SharedPreferences sharedPreferences) {
    return new SharedPreferencesRateMyAppRepository(sharedPreferences);
  }
}
