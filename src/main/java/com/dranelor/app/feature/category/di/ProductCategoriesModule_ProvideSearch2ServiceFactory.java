/*
 * Dagger factory that yields Search3Service by taking a Retrofit from its provider and passing it
 * to the module's provideSearch2Service. get delegates to provideInstance, create builds the
 * factory, and the proxy method calls the module and rejects a null result. Each get resolves
 * Retrofit again and calls the module method anew.
 */
package com.dranelor.app.feature.category.di;

import com.dranelor.app.feature.category.data.network.Search3Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductCategoriesModule_ProvideSearch2ServiceFactory implements Factory<Search3Service> {
  private final ProductCategoriesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductCategoriesModule_ProvideSearch2ServiceFactory(ProductCategoriesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Search3Service get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Search3Service provideInstance(ProductCategoriesModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is resolved on every call before the module method runs.
    return proxyProvideSearch2Service(module, retrofitProvider.get());
  }

  public static ProductCategoriesModule_ProvideSearch2ServiceFactory create(ProductCategoriesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProductCategoriesModule_ProvideSearch2ServiceFactory(module, retrofitProvider);
  }

  public static Search3Service proxyProvideSearch2Service(ProductCategoriesModule instance,
      Retrofit retrofit) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideSearch2Service(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
