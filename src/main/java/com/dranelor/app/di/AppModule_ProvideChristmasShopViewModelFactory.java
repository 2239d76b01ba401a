/*
 * Supplies a ChristmasShopViewModel by passing a ChristmasShopService, the type
 * AppModule_ProvideChristmasShopServiceFactory produces, to
 * AppModule.provideChristmasShopViewModel. get() goes through the static provideInstance, which
 * fetches the service from its provider at call time. The proxy method then performs the module
 * call and a null check. Nothing is cached here, so two get() calls make two module calls.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.christmas.domain.service.ChristmasShopService;
import com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideChristmasShopViewModelFactory implements Factory<ChristmasShopViewModel> {
  private final AppModule module;

  private final Provider<ChristmasShopService> christmasShopServiceProvider;

  public AppModule_ProvideChristmasShopViewModelFactory(AppModule module,
      Provider<ChristmasShopService> christmasShopServiceProvider) {
    this.module = module;
    this.christmasShopServiceProvider = christmasShopServiceProvider;
  }

  @Override
  public ChristmasShopViewModel get() {
    return provideInstance(module, christmasShopServiceProvider);
  }

  public static ChristmasShopViewModel provideInstance(AppModule module,
      Provider<ChristmasShopService> christmasShopServiceProvider) {
    // The service is resolved here rather than in the constructor, so building the factory does
    // not build the service.
    return proxyProvideChristmasShopViewModel(module, christmasShopServiceProvider.get());
  }

  public static AppModule_ProvideChristmasShopViewModelFactory create(AppModule module,
      Provider<ChristmasShopService> christmasShopServiceProvider) {
    return new AppModule_ProvideChristmasShopViewModelFactory(module, christmasShopServiceProvider);
  }

  public static ChristmasShopViewModel proxyProvideChristmasShopViewModel(AppModule instance,
      ChristmasShopService christmasShopService) {
    return Preconditions.checkNotNull(instance.provideChristmasShopViewModel(christmasShopService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
