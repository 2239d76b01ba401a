/*
 * Dagger field injector for the application: it holds one Provider per injected field of
 * DranelorApp and, when injectMembers runs, asks each provider for a value and writes it into the
 * matching field. These are the fields DranelorApp.onCreate reads right after
 * appComponent.inject(this), so all of them must be filled before any tracker is started. The
 * static inject methods each fill a single field and can also be called alone.
 */
package com.dranelor.app;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.adjust.AdjustTracker;
import com.dranelor.app.analytics.tracking.backend.BackendTracker;
import com.dranelor.app.analytics.tracking.emarsys.EmarsysTracker;
import com.dranelor.app.analytics.tracking.ratemyapp.RateMyAppTracker;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerTracker;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for DranelorApp. Each inject method writes the field directly, so the
 * injected fields must stay non-private.
 */
public final class DranelorApp_MembersInjector implements MembersInjector<DranelorApp> {
  /**
   * Providers are kept rather than values: each get() happens at injection time, once per
   * injectMembers call.
   */
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<TagManagerTracker> gtmTrackerProvider;

  private final Provider<EmarsysTracker> emarsysTrackerProvider;

  private final Provider<RateMyAppTracker> rateMyAppTrackerProvider;

  private final Provider<BackendTracker> backendTrackerProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  private final Provider<AdjustTracker> adjustTrackerProvider;

  /**
   * Only stores the seven providers as given; none of them is called here.
   */
  public DranelorApp_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<TagManagerTracker> gtmTrackerProvider,
      Provider<EmarsysTracker> emarsysTrackerProvider,
      Provider<RateMyAppTracker> rateMyAppTrackerProvider,
      Provider<BackendTracker> backendTrackerProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<AdjustTracker> adjustTrackerProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.gtmTrackerProvider = gtmTrackerProvider;
    this.emarsysTrackerProvider = emarsysTrackerProvider;
    this.rateMyAppTrackerProvider = rateMyAppTrackerProvider;
    this.backendTrackerProvider = backendTrackerProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
    this.adjustTrackerProvider = adjustTrackerProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor; swapping two
   * providers of one type would still compile.
   */
  public static MembersInjector<DranelorApp> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<TagManagerTracker> gtmTrackerProvider,
      Provider<EmarsysTracker> emarsysTrackerProvider,
      Provider<RateMyAppTracker> rateMyAppTrackerProvider,
      Provider<BackendTracker> backendTrackerProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider,
      Provider<AdjustTracker> adjustTrackerProvider) {
    return new DranelorApp_MembersInjector(
        appEventServiceProvider,
        gtmTrackerProvider,
        emarsysTrackerProvider,
        rateMyAppTrackerProvider,
        backendTrackerProvider,
        deviceConfigurationServiceProvider,
        adjustTrackerProvider);
  }

  @Override
  public void injectMembers(DranelorApp instance) {
    // Fields are filled in declaration order; if a provider throws, the fields after it are left
    // untouched.
    injectAppEventService(instance, appEventServiceProvider.get());
    injectGtmTracker(instance, gtmTrackerProvider.get());
    injectEmarsysTracker(instance, emarsysTrackerProvider.get());
    injectRateMyAppTracker(instance, rateMyAppTrackerProvider.get());
    injectBackendTracker(instance, backendTrackerProvider.get());
    injectDeviceConfigurationService(instance, deviceConfigurationServiceProvider.get());
    injectAdjustTracker(instance, adjustTrackerProvider.get());
  }

  /**
   * Writes the field with no null check on the value; a null instance throws NullPointerException
   * after the provider has already been called.
   */
  public static void injectAppEventService(DranelorApp instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectGtmTracker(DranelorApp instance, TagManagerTracker gtmTracker) {
    instance.gtmTracker = gtmTracker;
  }

  public static void injectEmarsysTracker(DranelorApp instance, EmarsysTracker emarsysTracker) {
    instance.emarsysTracker = emarsysTracker;
  }

  public static void injectRateMyAppTracker(DranelorApp instance, RateMyAppTracker rateMyAppTracker) {
    instance.rateMyAppTracker = rateMyAppTracker;
  }

  public static void injectBackendTracker(DranelorApp instance, BackendTracker backendTracker) {
    instance.backendTracker = backendTracker;
  }

  public static void injectDeviceConfigurationService(
      DranelorApp instance, DeviceConfigurationService deviceConfigurationService) {
    instance.deviceConfigurationService = deviceConfigurationService;
  }

  public static void injectAdjustTracker(DranelorApp instance, AdjustTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }
}
