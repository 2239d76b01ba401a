/*
 * Dagger factory for RateMyAppTracker. get delegates to provideInstance, which reads the event
 * service, repository and disposable-pool providers at call time and builds a new tracker on each
 * call. create wraps the providers, and newRateMyAppTracker takes dependencies that are already
 * resolved.
 */
package com.dranelor.app.analytics.tracking.ratemyapp;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RateMyAppTracker_Factory implements Factory<RateMyAppTracker> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<RateMyAppRepository> rateMyAppRepositoryProvider;

  /**
   * Whatever this provider returns becomes the tracker's subscription pool, so whether trackers
   * share a pool depends on its binding.
   */
  private final Provider<CompositeDisposable> disposablePoolProvider;

  public RateMyAppTracker_Factory(
      Provider<AppEventService> appEventServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.rateMyAppRepositoryProvider = rateMyAppRepositoryProvider;
    this.disposablePoolProvider = disposablePoolProvider;
  }

  /**
   * Every call builds a new tracker from values fetched from the providers at that moment.
   */
  @Override
  public RateMyAppTracker get() {
    return provideInstance(
        appEventServiceProvider, rateMyAppRepositoryProvider, disposablePoolProvider);
  }

  /**
   * Static so a tracker can be built without a factory instance; the arguments follow the
   * constructor's parameter order.
   */
  public static RateMyAppTracker provideInstance(
      Provider<AppEventService> appEventServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    return new RateMyAppTracker(
        appEventServiceProvider.get(),
        rateMyAppRepositoryProvider.get(),
        disposablePoolProvider.get());
  }

  public static RateMyAppTracker_Factory create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<RateMyAppRepository> rateMyAppRepositoryProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    return new RateMyAppTracker_Factory(
        appEventServiceProvider, rateMyAppRepositoryProvider, disposablePoolProvider);
  }

  /**
   * Bypasses the providers and passes the given instances straight to the constructor.
   */
  public static RateMyAppTracker newRateMyAppTracker(
      AppEventService appEventService,
      RateMyAppRepository rateMyAppRepository,
      CompositeDisposable disposablePool) {
    return new RateMyAppTracker(appEventService, rateMyAppRepository, disposablePool);
  }
}
