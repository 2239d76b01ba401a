/*
 * Builds GetEmarsysCategoryUseCase directly through its two-argument constructor, which takes a
 * local and a network EmarsysRepository. get() delegates to provideInstance, and
 * newGetEmarsysCategoryUseCase serves callers that already hold both repositories.
 */
package com.dranelor.app.feature.home3.block.emarsys.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEmarsysCategoryUseCase_Factory implements Factory<GetEmarsysCategoryUseCase> {
  private final Provider<EmarsysRepository> localAndNetworkProvider;

  public GetEmarsysCategoryUseCase_Factory(
      Provider<EmarsysRepository> localAndNetworkProvider) {
    this.localAndNetworkProvider = localAndNetworkProvider;
  }

  @Override
  public GetEmarsysCategoryUseCase get() {
    return provideInstance(localAndNetworkProvider);
  }

  public static GetEmarsysCategoryUseCase provideInstance(
      Provider<EmarsysRepository> localAndNetworkProvider) {
    // The single provider is called twice, once for the first argument and once for the second, so
    // both arguments come from the same binding.
    return new GetEmarsysCategoryUseCase(localAndNetworkProvider.get(), localAndNetworkProvider.get());
  }

  public static GetEmarsysCategoryUseCase_Factory create(
      Provider<EmarsysRepository> localAndNetworkProvider) {
    return new GetEmarsysCategoryUseCase_Factory(localAndNetworkProvider);
  }

  public static GetEmarsysCategoryUseCase newGetEmarsysCategoryUseCase(EmarsysRepository local,
      EmarsysRepository network) {
    return new GetEmarsysCategoryUseCase(local, network);
  }
}
