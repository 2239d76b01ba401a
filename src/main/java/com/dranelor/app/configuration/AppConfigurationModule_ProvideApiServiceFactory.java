/*
 * Supplies the Retrofit-backed configuration API service to Dagger by asking the module to build
 * it from a Retrofit instance. get() delegates to provideInstance, which pulls a Retrofit from its
 * provider and hands it to proxyProvideApiService, where the module's result is null-checked.
 */
package com.dranelor.app.configuration;

import com.dranelor.app.configuration.data.network.AppConfigurationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppConfigurationModule_ProvideApiServiceFactory implements Factory<AppConfigurationApiService> {
  private final AppConfigurationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppConfigurationModule_ProvideApiServiceFactory(
      AppConfigurationModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call fetches Retrofit from the provider again, so any caching or scoping is up to that
   * provider and not this factory.
   */
  @Override
  public AppConfigurationApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AppConfigurationApiService provideInstance(
      AppConfigurationModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideApiService(module, retrofitProvider.get());
  }

  public static AppConfigurationModule_ProvideApiServiceFactory create(
      AppConfigurationModule module, Provider<Retrofit> retrofitProvider) {
    return new AppConfigurationModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if
   * provideApiService returns null, so a null service never reaches callers.
   */
  public static AppConfigurationApiService proxyProvideApiService(
      AppConfigurationModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideApiService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
