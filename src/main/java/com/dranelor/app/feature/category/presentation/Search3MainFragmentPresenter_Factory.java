/*
 * Dagger factory that builds the presenter from providers of the categories repository and the
 * analytics service. get delegates to provideInstance, which resolves both providers at call time
 * and constructs a new presenter. create wraps the providers in a factory, and
 * newSearch3MainFragmentPresenter builds directly from ready instances. No instance is cached
 * here.
 */
package com.dranelor.app.feature.category.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.category.repository.ProductCategoriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Search3MainFragmentPresenter_Factory implements Factory<Search3MainFragmentPresenter> {
  private final Provider<ProductCategoriesRepository> search2RepositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  public Search3MainFragmentPresenter_Factory(
      Provider<ProductCategoriesRepository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.search2RepositoryProvider = search2RepositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  /**
   * Performs no caching, so each call constructs a separate presenter with its own state subject.
   */
  @Override
  public Search3MainFragmentPresenter get() {
    return provideInstance(search2RepositoryProvider, appEventServiceProvider);
  }

  public static Search3MainFragmentPresenter provideInstance(
      Provider<ProductCategoriesRepository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new Search3MainFragmentPresenter(search2RepositoryProvider.get(), appEventServiceProvider.get());
  }

  public static Search3MainFragmentPresenter_Factory create(
      Provider<ProductCategoriesRepository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new Search3MainFragmentPresenter_Factory(search2RepositoryProvider, appEventServiceProvider);
  }

  /**
   * Skips the providers and passes ready dependencies straight to the constructor.
   */
  public static Search3MainFragmentPresenter newSearch3MainFragmentPresenter(
      ProductCategoriesRepository search2Repository, AppEventService appEventService) {
    return new Search3MainFragmentPresenter(search2Repository, appEventService);
  }
}
