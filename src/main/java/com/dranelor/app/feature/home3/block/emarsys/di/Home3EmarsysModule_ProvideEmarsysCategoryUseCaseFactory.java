/*
 * Supplies GetEmarsysCategoryUseCase through Home3EmarsysModule.provideEmarsysCategoryUseCase,
 * using two EmarsysRepository values, one from a local provider and one from a network provider.
 * get() runs provideInstance, which resolves the local provider first and then the network
 * provider, and hands both to the null-checking proxy method.
 */
package com.dranelor.app.feature.home3.block.emarsys.di;

import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository;
import com.dranelor.app.feature.home3.block.emarsys.domain.GetEmarsysCategoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3EmarsysModule_ProvideEmarsysCategoryUseCaseFactory implements Factory<GetEmarsysCategoryUseCase> {
  private final Home3EmarsysModule module;

  /**
   * Kept apart from networkProvider although both have the type EmarsysRepository, so swapping
   * them in the constructor would still compile but would pass the use case its repositories in
   * reverse order.
   */
  private final Provider<EmarsysRepository> localProvider;

  private final Provider<EmarsysRepository> networkProvider;

  public Home3EmarsysModule_ProvideEmarsysCategoryUseCaseFactory(Home3EmarsysModule module,
      Provider<EmarsysRepository> localProvider, Provider<EmarsysRepository> networkProvider) {
    this.module = module;
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public GetEmarsysCategoryUseCase get() {
    return provideInstance(module, localProvider, networkProvider);
  }

  public static GetEmarsysCategoryUseCase provideInstance(Home3EmarsysModule module,
      Provider<EmarsysRepository> localProvider, Provider<EmarsysRepository> networkProvider) {
    return proxyProvideEmarsysCategoryUseCase(module, localProvider.get(), networkProvider.get());
  }

  public static Home3EmarsysModule_ProvideEmarsysCategoryUseCaseFactory create(
      Home3EmarsysModule module, Provider<EmarsysRepository> localProvider,
      Provider<EmarsysRepository> networkProvider) {
    return new Home3EmarsysModule_ProvideEmarsysCategoryUseCaseFactory(module, localProvider, networkProvider);
  }

  public static GetEmarsysCategoryUseCase proxyProvideEmarsysCategoryUseCase(
      Home3EmarsysModule instance, EmarsysRepository local, EmarsysRepository network) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null, so this path never hands back a null use case.
    return Preconditions.checkNotNull(instance.provideEmarsysCategoryUseCase(local, network), "Cannot return null from a non-@Nullable @Provides method");
  }
}
