/*
 * Produces the Search2MainFragmentPresenter binding by fetching a Search2Repository and an
 * AppEventService from two providers and handing both to
 * Search2Module.provideSearch2MainFragmentPresenter. The module and providers are set once through
 * the constructor or create; get and provideInstance run the same path, and
 * proxyProvideSearch2MainFragmentPresenter adds a null check on the module's result.
 */
package com.dranelor.app.feature.search2.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.search2.domain.repository.Search2Repository;
import com.dranelor.app.feature.search2.presentation.Search2MainFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Search2Module_ProvideSearch2MainFragmentPresenterFactory implements Factory<Search2MainFragmentPresenter> {
  private final Search2Module module;

  private final Provider<Search2Repository> search2RepositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  public Search2Module_ProvideSearch2MainFragmentPresenterFactory(Search2Module module,
      Provider<Search2Repository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.module = module;
    this.search2RepositoryProvider = search2RepositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  @Override
  public Search2MainFragmentPresenter get() {
    // Gives the same result as the static provideInstance, using the fields held by this factory.
    return provideInstance(module, search2RepositoryProvider, appEventServiceProvider);
  }

  public static Search2MainFragmentPresenter provideInstance(Search2Module module,
      Provider<Search2Repository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    // Resolves the repository before the event service; each get asks both providers again and
    // builds a new presenter through the module.
    return proxyProvideSearch2MainFragmentPresenter(module, search2RepositoryProvider.get(), appEventServiceProvider.get());
  }

  public static Search2Module_ProvideSearch2MainFragmentPresenterFactory create(Search2Module module,
      Provider<Search2Repository> search2RepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new Search2Module_ProvideSearch2MainFragmentPresenterFactory(module, search2RepositoryProvider, appEventServiceProvider);
  }

  public static Search2MainFragmentPresenter proxyProvideSearch2MainFragmentPresenter(
      Search2Module instance, Search2Repository search2Repository,
      AppEventService appEventService) {
    // Throws with this message when the module returns null, so get never yields a null presenter.
    return Preconditions.checkNotNull(instance.provideSearch2MainFragmentPresenter(search2Repository, appEventService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
