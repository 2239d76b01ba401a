/*
 * Resolves a WrappedEmarsysRepository by passing an EmarsysPredictService to
 * AppModule.provideWrappedEmarsysRepository. get() reads the service provider at call time through
 * provideInstance. The proxy method then turns a null module result into a NullPointerException
 * with the message shown. The factory holds only references, so building it through create
 * triggers no module call.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.wishlist.domain.repository.WrappedEmarsysRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWrappedEmarsysRepositoryFactory implements Factory<WrappedEmarsysRepository> {
  private final AppModule module;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public AppModule_ProvideWrappedEmarsysRepositoryFactory(AppModule module,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.module = module;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  @Override
  public WrappedEmarsysRepository get() {
    return provideInstance(module, emarsysPredictServiceProvider);
  }

  public static WrappedEmarsysRepository provideInstance(AppModule module,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    // Exactly one predict service is fetched per call. Whether repeated calls see the same service
    // is up to emarsysPredictServiceProvider.
    return proxyProvideWrappedEmarsysRepository(module, emarsysPredictServiceProvider.get());
  }

  public static AppModule_ProvideWrappedEmarsysRepositoryFactory create(AppModule module,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new AppModule_ProvideWrappedEmarsysRepositoryFactory(module, emarsysPredictServiceProvider);
  }

  public static WrappedEmarsysRepository proxyProvideWrappedEmarsysRepository(AppModule instance,
      EmarsysPredictService emarsysPredictService) {
    return Preconditions.checkNotNull(instance.provideWrappedEmarsysRepository(emarsysPredictService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
