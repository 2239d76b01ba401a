/*
 * A Dagger factory that builds the "new" OkHttpClient. It resolves a Context and an
 * AppConfigurationRepository through its providers and hands them to
 * NetworkModule.proviceOkHttpClientNew. The static create, provideInstance and proxy methods
 * repeat the same path without needing an instance.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.dranelor.app.configuration.domain.AppConfigurationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProviceOkHttpClientNewFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfigurationRepository> repositoryProvider;

  public NetworkModule_ProviceOkHttpClientNewFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<AppConfigurationRepository> repositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // No result is cached here, so every call goes back to the module.
    return provideInstance(module, contextProvider, repositoryProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<AppConfigurationRepository> repositoryProvider) {
    // Both providers are queried again on each call, so a non-caching provider yields a fresh
    // repository each time.
    return proxyProviceOkHttpClientNew(module, contextProvider.get(), repositoryProvider.get());
  }

  public static NetworkModule_ProviceOkHttpClientNewFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<AppConfigurationRepository> repositoryProvider) {
    return new NetworkModule_ProviceOkHttpClientNewFactory(module, contextProvider, repositoryProvider);
  }

  public static OkHttpClient proxyProviceOkHttpClientNew(
      NetworkModule instance, Context context, AppConfigurationRepository repository) {
    // A null client from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.proviceOkHttpClientNew(context, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
