/*
 * Dagger factory for the Home2Sevice binding: each get pulls a Retrofit from the provider and asks
 * Home2Module.provideHome2Sevice to create the service proxy, failing on null.
 */
package com.dranelor.app.feature.home2.di;

import com.dranelor.app.feature.home2.data.network.Home2Sevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Home2Module_ProvideHome2SeviceFactory implements Factory<Home2Sevice> {
  private final Home2Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Home2Module_ProvideHome2SeviceFactory(Home2Module module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Home2Sevice get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Home2Sevice provideInstance(Home2Module module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit.create builds a new proxy on every call, so repeated get calls on this factory
    // return distinct service objects.
    return proxyProvideHome2Sevice(module, retrofitProvider.get());
  }

  public static Home2Module_ProvideHome2SeviceFactory create(Home2Module module,
      Provider<Retrofit> retrofitProvider) {
    return new Home2Module_ProvideHome2SeviceFactory(module, retrofitProvider);
  }

  public static Home2Sevice proxyProvideHome2Sevice(Home2Module instance, Retrofit retrofit) {
    // A null from the module method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHome2Sevice(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
