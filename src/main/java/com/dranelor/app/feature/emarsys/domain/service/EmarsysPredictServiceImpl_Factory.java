/*
 * Dagger factory that builds EmarsysPredictServiceImpl from providers of the session, cart
 * repository, wishlist repository and product service. get() delegates to provideInstance, which
 * asks every provider for a value on each call. So each get() constructs a new service with its
 * own empty map of pending transactions. create wraps providers into a factory, and
 * newEmarsysPredictServiceImpl builds the service directly from instances already in hand.
 */
package com.dranelor.app.feature.emarsys.domain.service;

import com.emarsys.predict.Session;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmarsysPredictServiceImpl_Factory implements Factory<EmarsysPredictServiceImpl> {
  /**
   * Providers are held instead of values, so the dependencies are resolved only when get() or
   * provideInstance runs.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  private final Provider<ProductService> productServiceProvider;

  public EmarsysPredictServiceImpl_Factory(
      Provider<Session> sessionProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<ProductService> productServiceProvider) {
    this.sessionProvider = sessionProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.productServiceProvider = productServiceProvider;
  }

  @Override
  public EmarsysPredictServiceImpl get() {
    return provideInstance(sessionProvider, cartRepositoryProvider, wishlistRepositoryProvider, productServiceProvider);
  }

  public static EmarsysPredictServiceImpl provideInstance(
      Provider<Session> sessionProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<ProductService> productServiceProvider) {
    // Arguments follow the constructor's order: session, cart repository, wishlist repository,
    // product service.
    return new EmarsysPredictServiceImpl(sessionProvider.get(), cartRepositoryProvider.get(), wishlistRepositoryProvider.get(), productServiceProvider.get());
  }

  public static EmarsysPredictServiceImpl_Factory create(
      Provider<Session> sessionProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<ProductService> productServiceProvider) {
    return new EmarsysPredictServiceImpl_Factory(sessionProvider, cartRepositoryProvider, wishlistRepositoryProvider, productServiceProvider);
  }

  public static EmarsysPredictServiceImpl newEmarsysPredictServiceImpl(Session session,
      CartRepository cartRepository, WishlistRepository wishlistRepository,
      ProductService productService) {
    return new EmarsysPredictServiceImpl(session, cartRepository, wishlistRepository, productService);
  }
}
