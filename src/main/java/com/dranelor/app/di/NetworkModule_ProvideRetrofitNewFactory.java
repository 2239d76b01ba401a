/*
 * A Dagger factory for the "new" Retrofit. It gets an OkHttpClient from its provider and passes it
 * to NetworkModule.provideRetrofitNew, and it throws when the module returns null.
 */
package com.dranelor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitNewFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitNewFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static Retrofit provideInstance(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The client provider is resolved on every call, and nothing is cached in this factory.
    return proxyProvideRetrofitNew(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitNewFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitNewFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofitNew(
      NetworkModule instance, OkHttpClient okHttpClient) {
    // This throws a NullPointerException with the given message instead of returning a null
    // Retrofit.
    return Preconditions.checkNotNull(
        instance.provideRetrofitNew(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
