/*
 * A Dagger factory that builds the "current" OkHttpClient. It pulls a Context and a
 * PreferencesProvider from its providers and passes them to NetworkModule.proviceOkHttpClient. The
 * static methods let the same construction run without a factory instance.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProviceOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public NetworkModule_ProviceOkHttpClientFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call produces a new client from this factory, so reuse depends on whatever wraps it.
    return provideInstance(module, contextProvider, preferencesProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // get() is called on both providers on every call, which resolves the dependencies again each
    // time.
    return proxyProviceOkHttpClient(module, contextProvider.get(), preferencesProvider.get());
  }

  public static NetworkModule_ProviceOkHttpClientFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new NetworkModule_ProviceOkHttpClientFactory(module, contextProvider, preferencesProvider);
  }

  public static OkHttpClient proxyProviceOkHttpClient(
      NetworkModule instance, Context context, PreferencesProvider preferencesProvider) {
    // If the module method returns null, this throws a NullPointerException with the message
    // below, so callers never receive null.
    return Preconditions.checkNotNull(
        instance.proviceOkHttpClient(context, preferencesProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
