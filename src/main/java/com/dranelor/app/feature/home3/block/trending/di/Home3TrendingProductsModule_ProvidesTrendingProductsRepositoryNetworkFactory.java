/*
 * Creates a TrendingProductsRepository from a TrendingProductsService and a default Gender, both
 * taken from providers and passed to providesTrendingProductsRepositoryNetwork on the held module.
 * TrendingProductsNetwork_Factory takes the same two input types but builds
 * TrendingProductsNetwork through its constructor instead. Each get() resolves both providers and
 * asks the module again, with no caching in this class.
 */
package com.dranelor.app.feature.home3.block.trending.di;

import com.dranelor.app.feature.home3.block.trending.data.network.TrendingProductsService;
import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository;
import com.dranelor.app.model.internal.Gender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryNetworkFactory implements Factory<TrendingProductsRepository> {
  private final Home3TrendingProductsModule module;

  private final Provider<TrendingProductsService> serviceProvider;

  private final Provider<Gender> defaultGenderProvider;

  public Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryNetworkFactory(
      Home3TrendingProductsModule module, Provider<TrendingProductsService> serviceProvider,
      Provider<Gender> defaultGenderProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.defaultGenderProvider = defaultGenderProvider;
  }

  @Override
  public TrendingProductsRepository get() {
    return provideInstance(module, serviceProvider, defaultGenderProvider);
  }

  public static TrendingProductsRepository provideInstance(Home3TrendingProductsModule module,
      Provider<TrendingProductsService> serviceProvider,
      Provider<Gender> defaultGenderProvider) {
    // The service is resolved first and the gender second, matching the parameter order of the
    // module method. A provider that throws stops the call before the module is reached.
    return proxyProvidesTrendingProductsRepositoryNetwork(module, serviceProvider.get(), defaultGenderProvider.get());
  }

  public static Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryNetworkFactory create(
      Home3TrendingProductsModule module, Provider<TrendingProductsService> serviceProvider,
      Provider<Gender> defaultGenderProvider) {
    return new Home3TrendingProductsModule_ProvidesTrendingProductsRepositoryNetworkFactory(module, serviceProvider, defaultGenderProvider);
  }

  public static TrendingProductsRepository proxyProvidesTrendingProductsRepositoryNetwork(
      Home3TrendingProductsModule instance, TrendingProductsService service, Gender defaultGender) {
    // A null repository from the module becomes a NullPointerException with this message, so
    // whatever consumes this factory never receives null.
    return Preconditions.checkNotNull(instance.providesTrendingProductsRepositoryNetwork(service, defaultGender), "Cannot return null from a non-@Nullable @Provides method");
  }
}
