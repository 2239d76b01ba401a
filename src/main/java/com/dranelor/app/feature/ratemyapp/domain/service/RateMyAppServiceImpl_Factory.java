/*
 * Dagger factory that builds RateMyAppServiceImpl from one provider for the backend endpoint and
 * one for the repository. get() pulls both dependencies from their providers and constructs a new
 * instance on every call, with no caching here. create wraps the providers into a factory, and
 * newRateMyAppServiceImpl builds directly from ready instances.
 */
package com.dranelor.app.feature.ratemyapp.domain.service;

import com.dranelor.app.feature.ratemyapp.data.network.BackendRateMyAppService;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateMyAppServiceImpl_Factory implements Factory<RateMyAppServiceImpl> {
  private final Provider<BackendRateMyAppService> backendRateMyAppServiceProvider;

  private final Provider<RateMyAppRepository> rateMyAppRepositoryProvider;

  public RateMyAppServiceImpl_Factory(
      Provider<BackendRateMyAppService> backendRateMyAppServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider) {
    this.backendRateMyAppServiceProvider = backendRateMyAppServiceProvider;
    this.rateMyAppRepositoryProvider = rateMyAppRepositoryProvider;
  }

  @Override
  public RateMyAppServiceImpl get() {
    // Delegates to provideInstance, so each get() yields a distinct service object.
    return provideInstance(backendRateMyAppServiceProvider, rateMyAppRepositoryProvider);
  }

  public static RateMyAppServiceImpl provideInstance(
      Provider<BackendRateMyAppService> backendRateMyAppServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider) {
    // The providers are resolved here, at construction time and in argument order, not when the
    // factory is created.
    return new RateMyAppServiceImpl(backendRateMyAppServiceProvider.get(), rateMyAppRepositoryProvider.get());
  }

  public static RateMyAppServiceImpl_Factory create(
      Provider<BackendRateMyAppService> backendRateMyAppServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider) {
    return new RateMyAppServiceImpl_Factory(backendRateMyAppServiceProvider, rateMyAppRepositoryProvider);
  }

  public static RateMyAppServiceImpl newRateMyAppServiceImpl(
      BackendRateMyAppService backendRateMyAppService, RateMyAppRepository rateMyAppRepository) {
    return new RateMyAppServiceImpl(backendRateMyAppService, rateMyAppRepository);
  }
}
