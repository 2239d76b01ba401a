/*
 * Dagger factory that yields Search3MainFragmentPresenter by resolving the repository and the
 * event service from their providers and passing both to the module's
 * provideSearch2MainFragmentPresenter. get delegates to provideInstance, create builds the factory
 * from the module and providers, and the proxy method calls the module and turns a null result
 * into an error. Each get resolves both providers again and calls the module method anew.
 */
package com.dranelor.app.feature.category.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.category.presentation.Search3MainFragmentPresenter;
import com.dranelor.app.feature.category.repository.ProductCategoriesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductCategoriesModule_ProvideSearch2MainFragmentPresenterFactory implements Factory<Search3MainFragmentPresenter> {
  private final ProductCategoriesModule module;

  /**
   * Supplies the repository, for instance through the factory for provideSearch2DataSource.
   */
  private final Provider<ProductCategoriesRepository> search2RepositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  public ProductCategoriesModule_ProvideSearch2MainFragmentPresenterFactory(ProductCategoriesModule module,
      Provider<ProductCategoriesRepository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.module = module;
    this.search2RepositoryProvider = search2RepositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  @Override
  public Search3MainFragmentPresenter get() {
    // Passes the stored module and providers to the static path, so get and provideInstance build
    // in the same way.
    return provideInstance(module, search2RepositoryProvider, appEventServiceProvider);
  }

  public static Search3MainFragmentPresenter provideInstance(ProductCategoriesModule module,
      Provider<ProductCategoriesRepository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    // The repository provider is resolved before the event service provider, and both before the
    // module method runs.
    return proxyProvideSearch2MainFragmentPresenter(module, search2RepositoryProvider.get(), appEventServiceProvider.get());
  }

  public static ProductCategoriesModule_ProvideSearch2MainFragmentPresenterFactory create(ProductCategoriesModule module,
      Provider<ProductCategoriesRepository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new ProductCategoriesModule_ProvideSearch2MainFragmentPresenterFactory(module, search2RepositoryProvider, appEventServiceProvider);
  }

  public static Search3MainFragmentPresenter proxyProvideSearch2MainFragmentPresenter(ProductCategoriesModule instance,
      ProductCategoriesRepository search2Repository, AppEventService appEventService) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideSearch2MainFragmentPresenter(search2Repository, appEventService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
