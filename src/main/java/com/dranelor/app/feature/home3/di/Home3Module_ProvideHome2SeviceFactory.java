/*
 * Supplies the Home2Sevice by taking a Retrofit from its provider and passing it to
 * provideHome2Sevice on the held Home3Module, which calls Retrofit.create. get() runs through the
 * static provideInstance to the static proxy. The proxy's null check turns a null service into a
 * NullPointerException.
 */
package com.dranelor.app.feature.home3.di;

import com.dranelor.app.feature.home3.data.network.Home2Sevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Home3Module_ProvideHome2SeviceFactory implements Factory<Home2Sevice> {
  private final Home3Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Home3Module_ProvideHome2SeviceFactory(Home3Module module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Home2Sevice get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Home2Sevice provideInstance(Home3Module module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched on every call, so each call creates a new service against it.
    return proxyProvideHome2Sevice(module, retrofitProvider.get());
  }

  public static Home3Module_ProvideHome2SeviceFactory create(Home3Module module,
      Provider<Retrofit> retrofitProvider) {
    return new Home3Module_ProvideHome2SeviceFactory(module, retrofitProvider);
  }

  public static Home2Sevice proxyProvideHome2Sevice(Home3Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideHome2Sevice(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
