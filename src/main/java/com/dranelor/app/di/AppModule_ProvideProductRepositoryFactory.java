/*
 * Supplies a ProductRepository by passing an Android Context, a ProductService and a third service
 * from injected providers to AppModule.provideProductRepository. The ProductService input is the
 * type AppModule_ProvideProductServiceFactory produces. provideInstance resolves the three
 * providers in argument order, Context, then ProductService, then the third, as Java evaluates
 * arguments left to right. The proxy method then null-checks the module's result. The factory
 * stores no repository, so each get() repeats the resolution and the module call.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideProductRepositoryFactory implements Factory<ProductRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Named serviceProvider rather than after ProductService; it feeds the productService parameter
   * of the proxy method.
   */
  private final Provider<ProductService> serviceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  public AppModule_ProvideProductRepositoryFactory(AppModule module,
      Provider<Context> contextProvider, Provider<ProductService> serviceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
  }

  @Override
  public ProductRepository get() {
    return provideInstance(module, contextProvider, serviceProvider, emarsysPredictServiceProvider);
  }

  public static ProductRepository provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<ProductService> serviceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return proxyProvideProductRepository(module, contextProvider.get(), serviceProvider.get(), emarsysPredictServiceProvider.get());
  }

  public static AppModule_ProvideProductRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<ProductService> serviceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider) {
    return new AppModule_ProvideProductRepositoryFactory(module, contextProvider, serviceProvider, emarsysPredictServiceProvider);
  }

  public static ProductRepository proxyProvideProductRepository(AppModule instance, Context context,
      ProductService productService, EmarsysPredictService emarsysPredictService) {
    // A null return from the module method raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProductRepository(context, productService, emarsysPredictService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
