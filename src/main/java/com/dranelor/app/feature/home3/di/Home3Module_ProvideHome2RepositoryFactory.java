/*
 * Supplies the Home3Repository by taking a Home2Sevice from its provider and calling
 * provideHome2Repository on the held Home3Module, which builds a Home3RepositoryImpl. get() goes
 * through the static provideInstance to the static proxy. The proxy throws NullPointerException if
 * the module returns null.
 */
package com.dranelor.app.feature.home3.di;

import com.dranelor.app.feature.home3.data.network.Home2Sevice;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3Module_ProvideHome2RepositoryFactory implements Factory<Home3Repository> {
  private final Home3Module module;

  private final Provider<Home2Sevice> seviceProvider;

  public Home3Module_ProvideHome2RepositoryFactory(Home3Module module,
      Provider<Home2Sevice> seviceProvider) {
    this.module = module;
    this.seviceProvider = seviceProvider;
  }

  @Override
  public Home3Repository get() {
    return provideInstance(module, seviceProvider);
  }

  public static Home3Repository provideInstance(Home3Module module,
      Provider<Home2Sevice> seviceProvider) {
    // A new repository is built on each call. If the service provider fails, the call stops before
    // the module runs.
    return proxyProvideHome2Repository(module, seviceProvider.get());
  }

  public static Home3Module_ProvideHome2RepositoryFactory create(Home3Module module,
      Provider<Home2Sevice> seviceProvider) {
    return new Home3Module_ProvideHome2RepositoryFactory(module, seviceProvider);
  }

  public static Home3Repository proxyProvideHome2Repository(Home3Module instance, Home2Sevice sevice) {
    return Preconditions.checkNotNull(instance.provideHome2Repository(sevice), "Cannot return null from a non-@Nullable @Provides method");
  }
}
