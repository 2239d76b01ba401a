/*
 * Counts app opens, purchases and product views for the rate-my-app repository by listening to app
 * events. setupEventListeners makes one subscription per event type, and each event bumps its
 * matching counter. The subscriptions go into a pool handed in from outside, so its owner controls
 * when they end.
 */
package com.dranelor.app.analytics.tracking.ratemyapp;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.analytics.event.AppEvent;
import com.dranelor.app.analytics.event.InitializedAppEvent;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;
import com.dranelor.app.analytics.event.PurchaseAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

public class RateMyAppTracker {

    private final AppEventService appEventService;
    private final RateMyAppRepository rateMyAppRepository;
    /**
     * Injected rather than created here, so disposing or clearing this pool elsewhere also ends
     * these subscriptions.
     */
    private final CompositeDisposable disposablePool;

    @Inject
    public RateMyAppTracker(AppEventService appEventService, RateMyAppRepository rateMyAppRepository, CompositeDisposable disposablePool) {
        this.appEventService = appEventService;
        this.rateMyAppRepository = rateMyAppRepository;
        this.disposablePool = disposablePool;
    }

    public void setupEventListeners() {
        // Each stream fails on its own: an error is logged and ends only that stream's
        // subscription, while the other two keep counting.
        this.disposablePool.addAll(
                this.appEventService.whenEvent(InitializedAppEvent.class)
                        .doOnNext(this::log)
                        .subscribe(
                                event -> this.rateMyAppRepository.incrementAppOpen(),
                                this::doOnError),
                this.appEventService.whenEvent(PurchaseAppEvent.class)
                        .doOnNext(this::log)
                        .subscribe(
                                event -> this.rateMyAppRepository.incrementPurchase(),
                                this::doOnError),
                this.appEventService.whenEvent(ProductOpenAppEvent.class)
                        .doOnNext(this::log)
                        .subscribe(
                                event -> this.rateMyAppRepository.incrementProductView(),
                                        this::doOnError));
    }

    /**
     * Debug trace of the event class and the thread delivering it.
     */
    private void log(@NonNull AppEvent event) {
        Timber.d("Tracker: RateMyApp event for %s is running on %s", event.getClass().getName(), Thread.currentThread().getName());
    }

    /**
     * Reports the error to Crashlytics and logs it at error level.
     */
    private void doOnError(Throwable e) {
        Crashlytics.logException(e);
        Timber.e(e, "Error on a AppEvent subscription. Please verify.");
    }
}
