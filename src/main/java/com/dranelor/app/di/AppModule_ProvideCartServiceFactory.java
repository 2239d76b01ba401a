/*
 * Supplies a CartService by passing the Retrofit instance from the injected provider to
 * AppModule.provideCartService, and rejects a null result. get() delegates to the static
 * provideInstance, which resolves Retrofit on each call, and create() is a static alias for the
 * constructor.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.cart.data.network.CartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideCartServiceFactory implements Factory<CartService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideCartServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CartService provideInstance(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideCartService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideCartServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideCartServiceFactory(module, retrofitProvider);
  }

  public static CartService proxyProvideCartService(AppModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(instance.provideCartService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
