/*
 * Dagger factory for the Home2Repository binding: each get takes a service from the provider,
 * calls Home2Module.provideHome2Repository, and rejects a null result.
 */
package com.dranelor.app.feature.home2.di;

import com.dranelor.app.feature.home2.data.network.Home2Sevice;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home2Module_ProvideHome2RepositoryFactory implements Factory<Home2Repository> {
  private final Home2Module module;

  private final Provider<Home2Sevice> seviceProvider;

  public Home2Module_ProvideHome2RepositoryFactory(Home2Module module,
      Provider<Home2Sevice> seviceProvider) {
    this.module = module;
    this.seviceProvider = seviceProvider;
  }

  @Override
  public Home2Repository get() {
    return provideInstance(module, seviceProvider);
  }

  public static Home2Repository provideInstance(Home2Module module,
      Provider<Home2Sevice> seviceProvider) {
    // The service provider is queried before the module method runs, so a failure while building
    // the Retrofit service surfaces here.
    return proxyProvideHome2Repository(module, seviceProvider.get());
  }

  public static Home2Module_ProvideHome2RepositoryFactory create(Home2Module module,
      Provider<Home2Sevice> seviceProvider) {
    return new Home2Module_ProvideHome2RepositoryFactory(module, seviceProvider);
  }

  public static Home2Repository proxyProvideHome2Repository(Home2Module instance,
      Home2Sevice sevice) {
    // Goes through the module method rather than Home2RepositoryImpl_Factory, so the interface
    // binding uses the module's construction.
    return Preconditions.checkNotNull(instance.provideHome2Repository(sevice), "Cannot return null from a non-@Nullable @Provides method");
  }
}
