/*
 * Fills the dependency fields of a ProvisioningInteractor through Dagger's MembersInjector
 * contract. It keeps one Provider per field and, when injectMembers runs, asks each Provider for a
 * value and writes it straight into the matching package-visible field through the static inject
 * methods. Providers are only stored at construction and queried at injection time, so whether
 * each field gets a fresh or shared instance depends on the Provider's binding. The static inject
 * methods can also be called one at a time to set a single field.
 */
package com.dranelor.app.feature.provisioning.domain.interactor;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProvisioningInteractor_MembersInjector implements MembersInjector<ProvisioningInteractor> {
  /**
   * Each Provider field is final and read only by injectMembers; get() is called once per
   * injectMembers call.
   */
  private final Provider<ProvisioningRepository> repositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  private final Provider<AppConfigurationService> appConfigurationServiceProvider;

  /**
   * Supplies the container that the interactor uses to hold its voucher-linking subscription.
   */
  private final Provider<CompositeDisposable> appCompositeDisposableProvider;

  /**
   * Only stores the providers without calling get(), so no dependency is created until
   * injectMembers runs.
   */
  public ProvisioningInteractor_MembersInjector(
      Provider<ProvisioningRepository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider,
      Provider<CompositeDisposable> appCompositeDisposableProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
    this.voucherUseCaseProvider = voucherUseCaseProvider;
    this.appConfigurationServiceProvider = appConfigurationServiceProvider;
    this.appCompositeDisposableProvider = appCompositeDisposableProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ProvisioningInteractor> create(
      Provider<ProvisioningRepository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider,
      Provider<CompositeDisposable> appCompositeDisposableProvider) {
    return new ProvisioningInteractor_MembersInjector(
        repositoryProvider,
        appEventServiceProvider,
        wishlistRepositoryProvider,
        cartRepositoryProvider,
        deviceConfigurationServiceProvider,
        voucherUseCaseProvider,
        appConfigurationServiceProvider,
        appCompositeDisposableProvider);
  }

  /**
   * Fields are written in declaration order; if a Provider throws, the earlier fields stay set and
   * the later ones untouched. Values are stored without null checks.
   */
  @Override
  public void injectMembers(ProvisioningInteractor instance) {
    // Each get() happens here rather than in the constructor, so a Provider is first consulted
    // when an interactor is injected.
    injectRepository(instance, repositoryProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
    injectWishlistRepository(instance, wishlistRepositoryProvider.get());
    injectCartRepository(instance, cartRepositoryProvider.get());
    injectDeviceConfigurationService(instance, deviceConfigurationServiceProvider.get());
    injectVoucherUseCase(instance, voucherUseCaseProvider.get());
    injectAppConfigurationService(instance, appConfigurationServiceProvider.get());
    injectAppCompositeDisposable(instance, appCompositeDisposableProvider.get());
  }

  /**
   * Public and static so one field can be set without the whole provider set; each of the other
   * inject methods writes its one field the same way.
   */
  public static void injectRepository(
      ProvisioningInteractor instance, ProvisioningRepository repository) {
    instance.repository = repository;
  }

  public static void injectAppEventService(
      ProvisioningInteractor instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectWishlistRepository(
      ProvisioningInteractor instance, WishlistRepository wishlistRepository) {
    instance.wishlistRepository = wishlistRepository;
  }

  public static void injectCartRepository(
      ProvisioningInteractor instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectDeviceConfigurationService(
      ProvisioningInteractor instance, DeviceConfigurationService deviceConfigurationService) {
    instance.deviceConfigurationService = deviceConfigurationService;
  }

  public static void injectVoucherUseCase(
      ProvisioningInteractor instance, VoucherUseCase voucherUseCase) {
    instance.voucherUseCase = voucherUseCase;
  }

  public static void injectAppConfigurationService(
      ProvisioningInteractor instance, AppConfigurationService appConfigurationService) {
    instance.appConfigurationService = appConfigurationService;
  }

  public static void injectAppCompositeDisposable(
      ProvisioningInteractor instance, CompositeDisposable appCompositeDisposable) {
    // Direct field assignment; this is why the interactor's fields cannot be private.
    instance.appCompositeDisposable = appCompositeDisposable;
  }
}
