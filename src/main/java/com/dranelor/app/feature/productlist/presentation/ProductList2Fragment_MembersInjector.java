/*
 * Fills the four injected fields of a ProductList2Fragment from providers. The constructor or
 * create stores one provider per dependency; injectMembers then asks each provider for a value and
 * passes it to the matching static setter, which assigns the fragment field directly. The static
 * setters can also be called on their own to set a single field.
 */
package com.dranelor.app.feature.productlist.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the four providers, so one instance can inject any number of fragments,
 * calling get() on every provider for each injection.
 */
public final class ProductList2Fragment_MembersInjector implements MembersInjector<ProductList2Fragment> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  /**
   * Supplies the AppConfigurationService that ends up in the fragment field named app.
   */
  private final Provider<AppConfigurationService> appProvider;

  public ProductList2Fragment_MembersInjector(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<AppConfigurationService> appProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
    this.appProvider = appProvider;
  }

  /**
   * Static factory equivalent to the constructor; it returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<ProductList2Fragment> create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<AppConfigurationService> appProvider) {
    return new ProductList2Fragment_MembersInjector(productRepositoryProvider,
        appEventServiceProvider, deviceConfigurationServiceProvider, appProvider);
  }

  /**
   * Fields are assigned in a fixed order: repository, event service, device configuration, then
   * app configuration. Providers are read at call time, not at construction.
   */
  @Override
  public void injectMembers(ProductList2Fragment instance) {
    injectProductRepository(instance, productRepositoryProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
    injectDeviceConfigurationService(instance, deviceConfigurationServiceProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * Writes the field directly, so the fragment field must be neither private nor final.
   */
  public static void injectProductRepository(ProductList2Fragment instance,
      ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectAppEventService(ProductList2Fragment instance,
      AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectDeviceConfigurationService(ProductList2Fragment instance,
      DeviceConfigurationService deviceConfigurationService) {
    instance.deviceConfigurationService = deviceConfigurationService;
  }

  public static void injectApp(ProductList2Fragment instance, AppConfigurationService app) {
    instance.app = app;
  }
}
