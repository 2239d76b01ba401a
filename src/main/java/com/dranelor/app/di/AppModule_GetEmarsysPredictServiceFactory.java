/*
 * Builds EmarsysPredictService from four dependencies, each held as a Provider and resolved only
 * when get() runs. The proxy hands them to AppModule.getEmarsysPredictService and throws
 * NullPointerException if the module returns null. Every get() fetches all four again and calls
 * the module method anew, so any sharing of instances depends on the providers passed in, not on
 * this class.
 */
package com.dranelor.app.di;

import com.emarsys.predict.Session;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetEmarsysPredictServiceFactory implements Factory<EmarsysPredictService> {
  private final AppModule module;

  /**
   * If this provider leads to AppModule.getEmarsysPredictSession, resolving it runs
   * Session.initialize when no Emarsys session exists yet, before the repositories are obtained.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  private final Provider<ProductService> productServiceProvider;

  public AppModule_GetEmarsysPredictServiceFactory(
      AppModule module,
      Provider<Session> sessionProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<ProductService> productServiceProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.productServiceProvider = productServiceProvider;
  }

  @Override
  public EmarsysPredictService get() {
    return provideInstance(
        module,
        sessionProvider,
        cartRepositoryProvider,
        wishlistRepositoryProvider,
        productServiceProvider);
  }

  public static EmarsysPredictService provideInstance(
      AppModule module,
      Provider<Session> sessionProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<ProductService> productServiceProvider) {
    // Java evaluates arguments left to right, so the providers are called in the listed order:
    // session, cart, wishlist, product service. An exception from one of them stops the later ones
    // from being resolved.
    return proxyGetEmarsysPredictService(
        module,
        sessionProvider.get(),
        cartRepositoryProvider.get(),
        wishlistRepositoryProvider.get(),
        productServiceProvider.get());
  }

  public static AppModule_GetEmarsysPredictServiceFactory create(
      AppModule module,
      Provider<Session> sessionProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<ProductService> productServiceProvider) {
    return new AppModule_GetEmarsysPredictServiceFactory(
        module,
        sessionProvider,
        cartRepositoryProvider,
        wishlistRepositoryProvider,
        productServiceProvider);
  }

  public static EmarsysPredictService proxyGetEmarsysPredictService(
      AppModule instance,
      Session emarsysPredictInstance,
      CartRepository cartRepository,
      WishlistRepository wishlistRepository,
      ProductService productService) {
    return Preconditions.checkNotNull(
        instance.getEmarsysPredictService(
            emarsysPredictInstance, cartRepository, wishlistRepository, productService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
