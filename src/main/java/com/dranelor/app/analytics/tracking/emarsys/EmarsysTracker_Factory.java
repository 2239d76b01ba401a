/*
 * Dagger factory for EmarsysTracker. get delegates to provideInstance, which reads each of the
 * three providers at call time and builds a new tracker every time. create wraps the providers
 * into a factory, and newEmarsysTracker builds a tracker from dependencies that are already
 * resolved.
 */
package com.dranelor.app.analytics.tracking.emarsys;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmarsysTracker_Factory implements Factory<EmarsysTracker> {
  /**
   * Providers are kept unresolved; their values are fetched only when a tracker is built.
   */
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> predictServiceProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  public EmarsysTracker_Factory(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.predictServiceProvider = predictServiceProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
  }

  /**
   * Every call returns a new EmarsysTracker, with values taken from the providers at this moment.
   */
  @Override
  public EmarsysTracker get() {
    return provideInstance(
        appEventServiceProvider, predictServiceProvider, deviceConfigurationServiceProvider);
  }

  /**
   * Static so a tracker can be built without a factory instance; the arguments follow the
   * constructor's order of event service, predict service and configuration service.
   */
  public static EmarsysTracker provideInstance(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    return new EmarsysTracker(
        appEventServiceProvider.get(),
        predictServiceProvider.get(),
        deviceConfigurationServiceProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static EmarsysTracker_Factory create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    return new EmarsysTracker_Factory(
        appEventServiceProvider, predictServiceProvider, deviceConfigurationServiceProvider);
  }

  /**
   * Skips the providers entirely and passes the given instances straight to the constructor.
   */
  public static EmarsysTracker newEmarsysTracker(
      AppEventService appEventService,
      EmarsysPredictService predictService,
      DeviceConfigurationService deviceConfigurationService) {
    return new EmarsysTracker(
        appEventService, predictService, deviceConfigurationService);
  }
}
