/*
 * Fills the eleven dependency fields of a Pdp2Service, either all at once from stored Providers
 * through injectMembers or one at a time through the static inject methods. The static setters
 * write straight to the service's fields, so those fields must be visible to this package. The
 * factory in this package calls the same setters after constructing a service, which means a newly
 * built service and an existing instance receive their dependencies through this one set of
 * assignments. injectMembers resolves every provider again on each call, in a fixed order, and
 * overwrites whatever the fields held before.
 */
package com.dranelor.app.feature.pdp2.presentation;

import android.content.Context;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class Pdp2Service_MembersInjector implements MembersInjector<Pdp2Service> {
  /**
   * Providers kept in the same order as the factory's, one per field of Pdp2Service that this
   * class assigns.
   */
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<EmarsysPredictService> predictServiceProvider;

  private final Provider<ProductDetailRepository> productDetailRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  private final Provider<CartInteractor> cartInteractorProvider;

  private final Provider<CompositeDisposable> appCompositeDisposableProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  private final Provider<AppConfigurationService> appConfigurationServiceProvider;

  /**
   * Stores the providers without resolving them; nothing is fetched until injectMembers runs.
   */
  public Pdp2Service_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<ProductDetailRepository> productDetailRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartInteractor> cartInteractorProvider,
      Provider<CompositeDisposable> appCompositeDisposableProvider,
      Provider<Context> appContextProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.predictServiceProvider = predictServiceProvider;
    this.productDetailRepositoryProvider = productDetailRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.cartInteractorProvider = cartInteractorProvider;
    this.appCompositeDisposableProvider = appCompositeDisposableProvider;
    this.appContextProvider = appContextProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
    this.appConfigurationServiceProvider = appConfigurationServiceProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers depend only on injectMembers
   * and not on this concrete type.
   */
  public static MembersInjector<Pdp2Service> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<ProductDetailRepository> productDetailRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartInteractor> cartInteractorProvider,
      Provider<CompositeDisposable> appCompositeDisposableProvider,
      Provider<Context> appContextProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    return new Pdp2Service_MembersInjector(appEventServiceProvider, cartRepositoryProvider,
        predictServiceProvider, productDetailRepositoryProvider, productRepositoryProvider,
        wishlistRepositoryProvider, cartInteractorProvider, appCompositeDisposableProvider,
        appContextProvider, deviceConfigurationServiceProvider, appConfigurationServiceProvider);
  }

  @Override
  public void injectMembers(Pdp2Service instance) {
    // Same order as the factory's provideInstance, so a provider with side effects is called in
    // the same sequence on both paths.
    injectAppEventService(instance, appEventServiceProvider.get());
    injectCartRepository(instance, cartRepositoryProvider.get());
    injectPredictService(instance, predictServiceProvider.get());
    injectProductDetailRepository(instance, productDetailRepositoryProvider.get());
    injectProductRepository(instance, productRepositoryProvider.get());
    injectWishlistRepository(instance, wishlistRepositoryProvider.get());
    injectCartInteractor(instance, cartInteractorProvider.get());
    injectAppCompositeDisposable(instance, appCompositeDisposableProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectDeviceConfigurationService(instance, deviceConfigurationServiceProvider.get());
    injectAppConfigurationService(instance, appConfigurationServiceProvider.get());
  }

  /**
   * A direct field write with no null check: a null value is stored as given, and any error from
   * it only shows up when the service uses the field.
   */
  public static void injectAppEventService(Pdp2Service instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectCartRepository(Pdp2Service instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectPredictService(Pdp2Service instance,
      EmarsysPredictService predictService) {
    instance.predictService = predictService;
  }

  public static void injectProductDetailRepository(Pdp2Service instance,
      ProductDetailRepository productDetailRepository) {
    instance.productDetailRepository = productDetailRepository;
  }

  public static void injectProductRepository(Pdp2Service instance,
      ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectWishlistRepository(Pdp2Service instance,
      WishlistRepository wishlistRepository) {
    instance.wishlistRepository = wishlistRepository;
  }

  public static void injectCartInteractor(Pdp2Service instance, CartInteractor cartInteractor) {
    instance.cartInteractor = cartInteractor;
  }

  /**
   * Stores the exact object the provider returned. Whether that disposable is also held by other
   * objects depends on how the provider is bound, not on this method.
   */
  public static void injectAppCompositeDisposable(Pdp2Service instance,
      CompositeDisposable appCompositeDisposable) {
    instance.appCompositeDisposable = appCompositeDisposable;
  }

  /**
   * The Context is stored as received, so the service lives with whatever Context the provider
   * supplies.
   */
  public static void injectAppContext(Pdp2Service instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectDeviceConfigurationService(Pdp2Service instance,
      DeviceConfigurationService deviceConfigurationService) {
    instance.deviceConfigurationService = deviceConfigurationService;
  }

  public static void injectAppConfigurationService(Pdp2Service instance,
      AppConfigurationService appConfigurationService) {
    instance.appConfigurationService = appConfigurationService;
  }
}
