/*
 * Dagger factory for ProductDetailRepository. get and provideInstance take a ProductApiService
 * from the provider and hand it to the module, which builds a ProductDetailRepositoryImpl. A null
 * result is rejected.
 */
package com.dranelor.app.feature.pdp2.di;

import com.dranelor.app.feature.pdp2.data.network.ProductApiService;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Pdp2Module_ProvideProductDetailRepositoryFactory implements Factory<ProductDetailRepository> {
  private final Pdp2Module module;

  private final Provider<ProductApiService> serviceProvider;

  public Pdp2Module_ProvideProductDetailRepositoryFactory(
      Pdp2Module module, Provider<ProductApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ProductDetailRepository get() {
    return provideInstance(module, serviceProvider);
  }

  public static ProductDetailRepository provideInstance(
      Pdp2Module module, Provider<ProductApiService> serviceProvider) {
    // Each call asks the provider for a service and builds a new repository through the module.
    // Any reuse of one instance depends on the scoping applied around this factory.
    return proxyProvideProductDetailRepository(module, serviceProvider.get());
  }

  public static Pdp2Module_ProvideProductDetailRepositoryFactory create(
      Pdp2Module module, Provider<ProductApiService> serviceProvider) {
    return new Pdp2Module_ProvideProductDetailRepositoryFactory(module, serviceProvider);
  }

  public static ProductDetailRepository proxyProvideProductDetailRepository(
      Pdp2Module instance, ProductApiService service) {
    return Preconditions.checkNotNull(
        instance.provideProductDetailRepository(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
