/*
 * Supplies a ChristmasCategoryService by handing the Retrofit from its provider to
 * AppModule.provideChristmasCategoryService. The instance path through get() and the static
 * provideInstance and proxy methods all end in the same null-checked module call. Code that
 * already holds the module and a Retrofit can therefore skip the provider entirely.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.christmas.data.network.ChristmasCategoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideChristmasCategoryServiceFactory implements Factory<ChristmasCategoryService> {
  private final AppModule module;

  /**
   * Kept as a Provider rather than a Retrofit, so the Retrofit is fetched only when get() runs,
   * not when the factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideChristmasCategoryServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChristmasCategoryService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ChristmasCategoryService provideInstance(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideChristmasCategoryService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideChristmasCategoryServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideChristmasCategoryServiceFactory(module, retrofitProvider);
  }

  public static ChristmasCategoryService proxyProvideChristmasCategoryService(AppModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideChristmasCategoryService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
