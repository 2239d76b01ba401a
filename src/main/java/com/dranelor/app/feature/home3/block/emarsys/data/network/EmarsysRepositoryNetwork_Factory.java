/*
 * Builds EmarsysRepositoryNetwork objects for dependency injection from two providers, one for the
 * predict service and one for the category service. get() delegates to the static provideInstance,
 * which resolves both providers at that moment and passes the results to the constructor. create
 * wires a factory from providers, and newEmarsysRepositoryNetwork skips providers when both
 * services are already at hand.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.network;

import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmarsysRepositoryNetwork_Factory implements Factory<EmarsysRepositoryNetwork> {
  private final Provider<EmarsysPredictService> serviceProvider;

  private final Provider<EmarsysCategoryService> categoryServiceProvider;

  public EmarsysRepositoryNetwork_Factory(Provider<EmarsysPredictService> serviceProvider,
      Provider<EmarsysCategoryService> categoryServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public EmarsysRepositoryNetwork get() {
    // No result is cached, so each call asks both providers again and constructs a new repository.
    return provideInstance(serviceProvider, categoryServiceProvider);
  }

  public static EmarsysRepositoryNetwork provideInstance(
      Provider<EmarsysPredictService> serviceProvider,
      Provider<EmarsysCategoryService> categoryServiceProvider) {
    return new EmarsysRepositoryNetwork(serviceProvider.get(), categoryServiceProvider.get());
  }

  public static EmarsysRepositoryNetwork_Factory create(
      Provider<EmarsysPredictService> serviceProvider,
      Provider<EmarsysCategoryService> categoryServiceProvider) {
    return new EmarsysRepositoryNetwork_Factory(serviceProvider, categoryServiceProvider);
  }

  public static EmarsysRepositoryNetwork newEmarsysRepositoryNetwork(
      EmarsysPredictService service, EmarsysCategoryService categoryService) {
    return new EmarsysRepositoryNetwork(service, categoryService);
  }
}
