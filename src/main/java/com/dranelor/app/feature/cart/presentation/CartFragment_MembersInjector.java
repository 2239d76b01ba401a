/*
 * Dagger MembersInjector for CartFragment: it holds one Provider per injected field and, in
 * injectMembers, asks each provider for an instance and writes it into the matching field. The
 * static injectX methods assign the fragment's package-private fields directly, so they can also
 * be called one at a time without building the injector.
 */
package com.dranelor.app.feature.cart.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  /**
   * Providers are kept rather than instances, so each injectMembers call fetches values according
   * to each binding's scope.
   */
  private final Provider<CartInteractor> cartInteractorProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<AppConfigurationService> appConfigurationServiceProvider;

  /**
   * Stores the six providers without calling them; nothing is resolved until injectMembers runs.
   */
  public CartFragment_MembersInjector(
      Provider<CartInteractor> cartInteractorProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    this.cartInteractorProvider = cartInteractorProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.appConfigurationServiceProvider = appConfigurationServiceProvider;
  }

  /**
   * Static factory equivalent to the constructor; the providers are stored exactly as given.
   */
  public static MembersInjector<CartFragment> create(
      Provider<CartInteractor> cartInteractorProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    return new CartFragment_MembersInjector(
        cartInteractorProvider,
        wishlistRepositoryProvider,
        cartRepositoryProvider,
        emarsysPredictServiceProvider,
        appEventServiceProvider,
        appConfigurationServiceProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // Fields are filled in declaration order, and none of these calls depends on another; a
    // provider that throws leaves the later fields unset.
    injectCartInteractor(instance, cartInteractorProvider.get());
    injectWishlistRepository(instance, wishlistRepositoryProvider.get());
    injectCartRepository(instance, cartRepositoryProvider.get());
    injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
    injectAppConfigurationService(instance, appConfigurationServiceProvider.get());
  }

  public static void injectCartInteractor(
      CartFragment instance, CartInteractor cartInteractor) {
    instance.cartInteractor = cartInteractor;
  }

  public static void injectWishlistRepository(
      CartFragment instance, WishlistRepository wishlistRepository) {
    instance.wishlistRepository = wishlistRepository;
  }

  public static void injectCartRepository(
      CartFragment instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectEmarsysPredictService(
      CartFragment instance, EmarsysPredictService emarsysPredictService) {
    instance.emarsysPredictService = emarsysPredictService;
  }

  public static void injectAppEventService(
      CartFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectAppConfigurationService(
      CartFragment instance, AppConfigurationService appConfigurationService) {
    instance.appConfigurationService = appConfigurationService;
  }
}
