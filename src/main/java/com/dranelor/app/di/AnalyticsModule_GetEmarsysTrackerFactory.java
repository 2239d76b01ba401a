/*
 * Builds EmarsysTracker from three provider-supplied dependencies. get() forwards the stored
 * providers to provideInstance, which resolves each one and passes the results to
 * proxyGetEmarsysTracker; that method calls AnalyticsModule.getEmarsysTracker and throws if it
 * yields null. The static create and proxy methods let callers build the factory, or invoke the
 * module method with arguments already resolved, without going through an instance.
 */
package com.dranelor.app.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.emarsys.EmarsysTracker;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_GetEmarsysTrackerFactory implements Factory<EmarsysTracker> {
  private final AnalyticsModule module;

  private final Provider<AppEventService> appEventServiceProvider;

  /**
   * Feeds the emarsysPredictService parameter of the module method, even though the field name
   * differs from that parameter name.
   */
  private final Provider<EmarsysPredictService> predictServiceProvider;

  private final Provider<DeviceConfigurationService> deviceConfigurationServiceProvider;

  public AnalyticsModule_GetEmarsysTrackerFactory(AnalyticsModule module,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    this.module = module;
    this.appEventServiceProvider = appEventServiceProvider;
    this.predictServiceProvider = predictServiceProvider;
    this.deviceConfigurationServiceProvider = deviceConfigurationServiceProvider;
  }

  @Override
  public EmarsysTracker get() {
    // The providers are only stored at construction and are asked for their values here, so every
    // call requests fresh dependencies.
    return provideInstance(module, appEventServiceProvider, predictServiceProvider, deviceConfigurationServiceProvider);
  }

  public static EmarsysTracker provideInstance(AnalyticsModule module,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    // Java evaluates arguments left to right, so the event service is requested first, then the
    // predict service, then the device configuration service; a provider that throws stops the
    // later ones from being asked.
    return proxyGetEmarsysTracker(module, appEventServiceProvider.get(), predictServiceProvider.get(), deviceConfigurationServiceProvider.get());
  }

  public static AnalyticsModule_GetEmarsysTrackerFactory create(AnalyticsModule module,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> predictServiceProvider,
      Provider<DeviceConfigurationService> deviceConfigurationServiceProvider) {
    return new AnalyticsModule_GetEmarsysTrackerFactory(module, appEventServiceProvider, predictServiceProvider, deviceConfigurationServiceProvider);
  }

  public static EmarsysTracker proxyGetEmarsysTracker(AnalyticsModule instance,
      AppEventService appEventService, EmarsysPredictService emarsysPredictService,
      DeviceConfigurationService deviceConfigurationService) {
    return Preconditions.checkNotNull(instance.getEmarsysTracker(appEventService, emarsysPredictService, deviceConfigurationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
