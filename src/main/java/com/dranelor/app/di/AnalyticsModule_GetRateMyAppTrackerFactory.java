/*
 * Produces RateMyAppTracker for the component by resolving a repository, the event service and a
 * CompositeDisposable from providers and passing them to AnalyticsModule.getRateMyAppTracker.
 * Construction only stores the module and providers; nothing is resolved until get() runs, and
 * each get() builds a new tracker through the module method.
 */
package com.dranelor.app.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.ratemyapp.RateMyAppTracker;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AnalyticsModule_GetRateMyAppTrackerFactory implements Factory<RateMyAppTracker> {
  private final AnalyticsModule module;

  private final Provider<RateMyAppRepository> rateMyAppRepositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  /**
   * Supplies the pool the tracker receives; which CompositeDisposable this yields depends on the
   * binding the component has for that type.
   */
  private final Provider<CompositeDisposable> disposablePoolProvider;

  public AnalyticsModule_GetRateMyAppTrackerFactory(AnalyticsModule module,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    this.module = module;
    this.rateMyAppRepositoryProvider = rateMyAppRepositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.disposablePoolProvider = disposablePoolProvider;
  }

  @Override
  public RateMyAppTracker get() {
    return provideInstance(module, rateMyAppRepositoryProvider, appEventServiceProvider, disposablePoolProvider);
  }

  public static RateMyAppTracker provideInstance(AnalyticsModule module,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    // The repository is requested before the event service and the pool, matching the module
    // method's parameter list rather than the tracker constructor, which takes the event service
    // first.
    return proxyGetRateMyAppTracker(module, rateMyAppRepositoryProvider.get(), appEventServiceProvider.get(), disposablePoolProvider.get());
  }

  public static AnalyticsModule_GetRateMyAppTrackerFactory create(AnalyticsModule module,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    return new AnalyticsModule_GetRateMyAppTrackerFactory(module, rateMyAppRepositoryProvider, appEventServiceProvider, disposablePoolProvider);
  }

  public static RateMyAppTracker proxyGetRateMyAppTracker(AnalyticsModule instance,
      RateMyAppRepository rateMyAppRepository, AppEventService appEventService,
      CompositeDisposable disposablePool) {
    // A null tracker from the module aborts with NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.getRateMyAppTracker(rateMyAppRepository, appEventService, disposablePool), "Cannot return null from a non-@Nullable @Provides method");
  }
}
