/*
 * Supplies the network EmarsysRepository by handing an EmarsysPredictService and an
 * EmarsysCategoryService to Home3EmarsysModule.provideEmarsysRepositoryNetwork. The two services
 * come from separate providers held in fields. get() passes them to provideInstance, which
 * resolves the predict service first and the category service second and then calls the proxy.
 * Unlike EmarsysRepositoryNetwork_Factory, construction goes through the module method, so that
 * method decides which object is returned.
 */
package com.dranelor.app.feature.home3.block.emarsys.di;

import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home3.block.emarsys.data.network.EmarsysCategoryService;
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3EmarsysModule_ProvideEmarsysRepositoryNetworkFactory implements Factory<EmarsysRepository> {
  private final Home3EmarsysModule module;

  private final Provider<EmarsysPredictService> serviceProvider;

  private final Provider<EmarsysCategoryService> emarsysCategoryServiceProvider;

  public Home3EmarsysModule_ProvideEmarsysRepositoryNetworkFactory(Home3EmarsysModule module,
      Provider<EmarsysPredictService> serviceProvider,
      Provider<EmarsysCategoryService> emarsysCategoryServiceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.emarsysCategoryServiceProvider = emarsysCategoryServiceProvider;
  }

  @Override
  public EmarsysRepository get() {
    // Every call goes back to both providers, so the result is only as shared as those providers
    // make it, and this factory holds no instance of its own.
    return provideInstance(module, serviceProvider, emarsysCategoryServiceProvider);
  }

  public static EmarsysRepository provideInstance(Home3EmarsysModule module,
      Provider<EmarsysPredictService> serviceProvider,
      Provider<EmarsysCategoryService> emarsysCategoryServiceProvider) {
    return proxyProvideEmarsysRepositoryNetwork(module, serviceProvider.get(), emarsysCategoryServiceProvider.get());
  }

  public static Home3EmarsysModule_ProvideEmarsysRepositoryNetworkFactory create(
      Home3EmarsysModule module, Provider<EmarsysPredictService> serviceProvider,
      Provider<EmarsysCategoryService> emarsysCategoryServiceProvider) {
    return new Home3EmarsysModule_ProvideEmarsysRepositoryNetworkFactory(module, serviceProvider, emarsysCategoryServiceProvider);
  }

  public static EmarsysRepository proxyProvideEmarsysRepositoryNetwork(Home3EmarsysModule instance,
      EmarsysPredictService service, EmarsysCategoryService emarsysCategoryService) {
    // Throws NullPointerException with this message when the module returns null, rather than
    // passing null on as an EmarsysRepository.
    return Preconditions.checkNotNull(instance.provideEmarsysRepositoryNetwork(service, emarsysCategoryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
