/*
 * Builds the RateMyAppService by handing a BackendRateMyAppService and a RateMyAppRepository to
 * AppModule.provideRateMyAppFeedbackService. Control runs get() → provideInstance →
 * proxyProvideRateMyAppFeedbackService. Both inputs are read from their providers only when the
 * call happens. The AppModule is held by reference, so any state it keeps is shared with every
 * other factory built from the same module object.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.ratemyapp.data.network.BackendRateMyAppService;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;
import com.dranelor.app.feature.ratemyapp.domain.service.RateMyAppService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRateMyAppFeedbackServiceFactory implements Factory<RateMyAppService> {
  private final AppModule module;

  private final Provider<BackendRateMyAppService> backendRateMyAppServiceProvider;

  private final Provider<RateMyAppRepository> rateMyAppRepositoryProvider;

  public AppModule_ProvideRateMyAppFeedbackServiceFactory(AppModule module,
      Provider<BackendRateMyAppService> backendRateMyAppServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider) {
    this.module = module;
    this.backendRateMyAppServiceProvider = backendRateMyAppServiceProvider;
    this.rateMyAppRepositoryProvider = rateMyAppRepositoryProvider;
  }

  @Override
  public RateMyAppService get() {
    return provideInstance(module, backendRateMyAppServiceProvider, rateMyAppRepositoryProvider);
  }

  public static RateMyAppService provideInstance(AppModule module,
      Provider<BackendRateMyAppService> backendRateMyAppServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider) {
    // The backend service is resolved first and the repository second. An exception from the first
    // provider stops the call before the repository provider or the module runs.
    return proxyProvideRateMyAppFeedbackService(module, backendRateMyAppServiceProvider.get(), rateMyAppRepositoryProvider.get());
  }

  /**
   * create only captures the three references and resolves nothing. The graph can therefore wire
   * this factory before its inputs are ready, provided they are ready by the first get().
   */
  public static AppModule_ProvideRateMyAppFeedbackServiceFactory create(AppModule module,
      Provider<BackendRateMyAppService> backendRateMyAppServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider) {
    return new AppModule_ProvideRateMyAppFeedbackServiceFactory(module, backendRateMyAppServiceProvider, rateMyAppRepositoryProvider);
  }

  public static RateMyAppService proxyProvideRateMyAppFeedbackService(AppModule instance,
      BackendRateMyAppService backendRateMyAppService, RateMyAppRepository rateMyAppRepository) {
    return Preconditions.checkNotNull(instance.provideRateMyAppFeedbackService(backendRateMyAppService, rateMyAppRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
