/*
 * Supplies a ChristmasShopService built by AppModule.provideChristmasShopService from a
 * ChristmasCategoryService, the same type AppModule_ProvideChristmasCategoryServiceFactory
 * produces. Each get() resolves the category service provider, calls the module method and rejects
 * a null result. The factory stores nothing between calls.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.christmas.data.network.ChristmasCategoryService;
import com.dranelor.app.feature.christmas.domain.service.ChristmasShopService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideChristmasShopServiceFactory implements Factory<ChristmasShopService> {
  private final AppModule module;

  /**
   * Read only inside provideInstance. A null provider passes the constructor unchecked and fails
   * with a NullPointerException on the first get().
   */
  private final Provider<ChristmasCategoryService> categoryServiceProvider;

  public AppModule_ProvideChristmasShopServiceFactory(AppModule module,
      Provider<ChristmasCategoryService> categoryServiceProvider) {
    this.module = module;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public ChristmasShopService get() {
    return provideInstance(module, categoryServiceProvider);
  }

  public static ChristmasShopService provideInstance(AppModule module,
      Provider<ChristmasCategoryService> categoryServiceProvider) {
    return proxyProvideChristmasShopService(module, categoryServiceProvider.get());
  }

  public static AppModule_ProvideChristmasShopServiceFactory create(AppModule module,
      Provider<ChristmasCategoryService> categoryServiceProvider) {
    return new AppModule_ProvideChristmasShopServiceFactory(module, categoryServiceProvider);
  }

  public static ChristmasShopService proxyProvideChristmasShopService(AppModule instance,
      ChristmasCategoryService categoryService) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.provideChristmasShopService(categoryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
