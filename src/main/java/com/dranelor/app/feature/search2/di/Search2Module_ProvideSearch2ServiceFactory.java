/*
 * Produces the Search2Service binding: get takes a Retrofit from the stored provider and passes it
 * to Search2Module.provideSearch2Service, which creates the service interface from it. A null
 * result is rejected, and no service is kept between calls.
 */
package com.dranelor.app.feature.search2.di;

import com.dranelor.app.feature.search2.data.network.Search2Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Search2Module_ProvideSearch2ServiceFactory implements Factory<Search2Service> {
  private final Search2Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Search2Module_ProvideSearch2ServiceFactory(Search2Module module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Search2Service get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Search2Service provideInstance(Search2Module module,
      Provider<Retrofit> retrofitProvider) {
    // Each call asks the Retrofit provider again before building the service.
    return proxyProvideSearch2Service(module, retrofitProvider.get());
  }

  public static Search2Module_ProvideSearch2ServiceFactory create(Search2Module module,
      Provider<Retrofit> retrofitProvider) {
    return new Search2Module_ProvideSearch2ServiceFactory(module, retrofitProvider);
  }

  public static Search2Service proxyProvideSearch2Service(Search2Module instance,
      Retrofit currentRetrofit) {
    // Throws with this message if the module returns null, so callers of get never receive null.
    return Preconditions.checkNotNull(instance.provideSearch2Service(currentRetrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
