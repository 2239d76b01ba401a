/*
 * Builds Search2MainFragmentPresenter for Dagger from providers of the search repository and the
 * analytics service. get() asks both providers for an instance and constructs a new presenter on
 * each call. Any single-instance scoping therefore comes from whatever wraps this factory. The
 * static create and newSearch2MainFragmentPresenter methods build the factory or a presenter
 * directly.
 */
package com.dranelor.app.feature.search2.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.search2.domain.repository.Search2Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Search2MainFragmentPresenter_Factory implements Factory<Search2MainFragmentPresenter> {
  private final Provider<Search2Repository> search2RepositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  public Search2MainFragmentPresenter_Factory(
      Provider<Search2Repository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.search2RepositoryProvider = search2RepositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  @Override
  public Search2MainFragmentPresenter get() {
    return provideInstance(search2RepositoryProvider, appEventServiceProvider);
  }

  public static Search2MainFragmentPresenter provideInstance(
      Provider<Search2Repository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    // Providers are read in constructor order, repository first, then the analytics service.
    return new Search2MainFragmentPresenter(search2RepositoryProvider.get(), appEventServiceProvider.get());
  }

  public static Search2MainFragmentPresenter_Factory create(
      Provider<Search2Repository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new Search2MainFragmentPresenter_Factory(search2RepositoryProvider, appEventServiceProvider);
  }

  public static Search2MainFragmentPresenter newSearch2MainFragmentPresenter(
      Search2Repository search2Repository, AppEventService appEventService) {
    return new Search2MainFragmentPresenter(search2Repository, appEventService);
  }
}
