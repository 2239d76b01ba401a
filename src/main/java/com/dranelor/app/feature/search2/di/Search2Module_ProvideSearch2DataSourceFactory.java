/*
 * Produces the Search2Repository binding: get pulls a Search2Service from its provider and calls
 * Search2Module.provideSearch2DataSource with it, failing if the module returns null. create and
 * the constructor only store the module and provider, so nothing is built until get is called.
 */
package com.dranelor.app.feature.search2.di;

import com.dranelor.app.feature.search2.data.network.Search2Service;
import com.dranelor.app.feature.search2.domain.repository.Search2Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Search2Module_ProvideSearch2DataSourceFactory implements Factory<Search2Repository> {
  private final Search2Module module;

  private final Provider<Search2Service> search2ServiceProvider;

  public Search2Module_ProvideSearch2DataSourceFactory(Search2Module module,
      Provider<Search2Service> search2ServiceProvider) {
    this.module = module;
    this.search2ServiceProvider = search2ServiceProvider;
  }

  @Override
  public Search2Repository get() {
    return provideInstance(module, search2ServiceProvider);
  }

  public static Search2Repository provideInstance(Search2Module module,
      Provider<Search2Service> search2ServiceProvider) {
    // The service provider is asked on every call; this class keeps no repository between calls.
    return proxyProvideSearch2DataSource(module, search2ServiceProvider.get());
  }

  public static Search2Module_ProvideSearch2DataSourceFactory create(Search2Module module,
      Provider<Search2Service> search2ServiceProvider) {
    return new Search2Module_ProvideSearch2DataSourceFactory(module, search2ServiceProvider);
  }

  public static Search2Repository proxyProvideSearch2DataSource(Search2Module instance,
      Search2Service search2Service) {
    // Throws with this message on a null return, so a repository from this factory is never null.
    return Preconditions.checkNotNull(instance.provideSearch2DataSource(search2Service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
