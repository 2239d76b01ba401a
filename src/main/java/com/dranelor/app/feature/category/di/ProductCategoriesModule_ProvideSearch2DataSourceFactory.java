/*
 * Dagger factory that yields the ProductCategoriesRepository by passing the service from its
 * provider to the module's provideSearch2DataSource. get builds through provideInstance, create
 * constructs the factory, and the proxy method calls the module and rejects a null result. Each
 * get fetches the service again and calls the module method anew.
 */
package com.dranelor.app.feature.category.di;

import com.dranelor.app.feature.category.data.network.Search3Service;
import com.dranelor.app.feature.category.repository.ProductCategoriesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductCategoriesModule_ProvideSearch2DataSourceFactory implements Factory<ProductCategoriesRepository> {
  private final ProductCategoriesModule module;

  private final Provider<Search3Service> search3ServiceProvider;

  public ProductCategoriesModule_ProvideSearch2DataSourceFactory(ProductCategoriesModule module, Provider<Search3Service> search3ServiceProvider) {
    this.module = module;
    this.search3ServiceProvider = search3ServiceProvider;
  }

  @Override
  public ProductCategoriesRepository get() {
    return provideInstance(module, search3ServiceProvider);
  }

  public static ProductCategoriesRepository provideInstance(ProductCategoriesModule module, Provider<Search3Service> search3ServiceProvider) {
    // The service provider is resolved on every call before the module method runs.
    return proxyProvideSearch2DataSource(module, search3ServiceProvider.get());
  }

  public static ProductCategoriesModule_ProvideSearch2DataSourceFactory create(ProductCategoriesModule module, Provider<Search3Service> search3ServiceProvider) {
    return new ProductCategoriesModule_ProvideSearch2DataSourceFactory(module, search3ServiceProvider);
  }

  public static ProductCategoriesRepository proxyProvideSearch2DataSource(ProductCategoriesModule instance, Search3Service search3Service) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideSearch2DataSource(search3Service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
