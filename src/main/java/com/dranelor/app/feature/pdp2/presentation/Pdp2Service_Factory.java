/*
 * Builds Pdp2Service instances for Dagger by creating the object with its no-argument constructor
 * and then assigning its eleven dependencies through the static setters of
 * Pdp2Service_MembersInjector. The factory keeps one javax.inject Provider per dependency and
 * resolves each of them only when get() runs. Every get() therefore returns a new Pdp2Service
 * holding whatever the providers return at that moment, and any sharing of those objects is
 * decided by the providers. create() wraps the providers in a factory, provideInstance() builds a
 * service from providers without needing a factory object, and newPdp2Service() returns an
 * instance with no dependencies set.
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

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class Pdp2Service_Factory implements Factory<Pdp2Service> {
  /**
   * One provider per injected dependency, set only in the constructor. The eleven appear in the
   * same order in every parameter list in this class, and callers pass them by position, so
   * reordering one list without the others would hand a provider to the wrong slot.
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
   * Only stores the providers and calls none of them, so building the factory resolves nothing.
   * Null providers are not checked here and would only fail once provideInstance calls get() on
   * them.
   */
  public Pdp2Service_Factory(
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

  @Override
  public Pdp2Service get() {
    // Delegates to the static builder with the stored providers, so building through the factory
    // and building through provideInstance directly produce the service the same way.
    return provideInstance(appEventServiceProvider, cartRepositoryProvider,
        predictServiceProvider, productDetailRepositoryProvider, productRepositoryProvider,
        wishlistRepositoryProvider, cartInteractorProvider, appCompositeDisposableProvider,
        appContextProvider, deviceConfigurationServiceProvider, appConfigurationServiceProvider);
  }

  public static Pdp2Service provideInstance(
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
    // The service has no constructor arguments, so it is partly built until every assignment below
    // has run and must not be handed out before then.
    Pdp2Service instance = new Pdp2Service();
    // Each provider is resolved exactly once per build, in this fixed order. A provider that
    // throws aborts the build, and the half-filled instance is never returned.
    Pdp2Service_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    Pdp2Service_MembersInjector.injectCartRepository(instance, cartRepositoryProvider.get());
    Pdp2Service_MembersInjector.injectPredictService(instance, predictServiceProvider.get());
    Pdp2Service_MembersInjector.injectProductDetailRepository(instance, productDetailRepositoryProvider.get());
    Pdp2Service_MembersInjector.injectProductRepository(instance, productRepositoryProvider.get());
    Pdp2Service_MembersInjector.injectWishlistRepository(instance, wishlistRepositoryProvider.get());
    Pdp2Service_MembersInjector.injectCartInteractor(instance, cartInteractorProvider.get());
    Pdp2Service_MembersInjector.injectAppCompositeDisposable(instance, appCompositeDisposableProvider.get());
    Pdp2Service_MembersInjector.injectAppContext(instance, appContextProvider.get());
    Pdp2Service_MembersInjector.injectDeviceConfigurationService(instance, deviceConfigurationServiceProvider.get());
    Pdp2Service_MembersInjector.injectAppConfigurationService(instance, appConfigurationServiceProvider.get());
    // Returned only after all eleven fields are assigned.
    return instance;
  }

  /**
   * Static entry point used when wiring the graph; it only wraps the providers, so no dependency
   * is created at this point.
   */
  public static Pdp2Service_Factory create(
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
    return new Pdp2Service_Factory(appEventServiceProvider, cartRepositoryProvider,
        predictServiceProvider, productDetailRepositoryProvider, productRepositoryProvider,
        wishlistRepositoryProvider, cartInteractorProvider, appCompositeDisposableProvider,
        appContextProvider, deviceConfigurationServiceProvider, appConfigurationServiceProvider);
  }

  /**
   * Returns a service with none of its dependency fields assigned. It has to go through
   * Pdp2Service_MembersInjector, for example injectMembers, before it is used.
   */
  public static Pdp2Service newPdp2Service() {
    return new Pdp2Service();
  }
}
