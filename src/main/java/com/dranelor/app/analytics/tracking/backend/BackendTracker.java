/*
 * Forwards selected app events to the backend tracking service. setupEventListeners subscribes to
 * event streams from the app event service. Each event is enriched with the device hardware id,
 * plus the user token for product and category views, and then sent as the matching tracking call.
 * Every subscription goes into the shared disposable pool, so disposing that pool stops all
 * tracking. Failures of single requests are logged to Crashlytics and Timber and swallowed, so a
 * stream keeps running. Each call to setupEventListeners adds a new set of subscriptions.
 */
package com.dranelor.app.analytics.tracking.backend;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.analytics.event.AppEvent;
import com.dranelor.app.analytics.event.BroughtToForegroundAppEvent;
import com.dranelor.app.analytics.event.CategoryViewAppEvent;
import com.dranelor.app.analytics.event.DranelorSessionReceivedAppEvent;
import com.dranelor.app.analytics.event.NotificationOpenAppEvent;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;
import com.dranelor.app.analytics.event.UserLoginAppEvent;
import com.dranelor.app.analytics.event.UserLogoutAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.tracking.domain.service.TrackingService;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class BackendTracker {

    private final AppEventService appEventService;
    private final TrackingService trackingService;
    private final DeviceConfigurationService deviceConfigurationService;
    /**
     * Holds every subscription made in setupEventListeners. This class never disposes it, so
     * whoever owns the pool decides when tracking stops.
     */
    private final CompositeDisposable disposablePool;
    private final ProvisioningRepository provisioningRepository;

    @Inject
    public BackendTracker(AppEventService appEventService,
                          TrackingService trackingService,
                          DeviceConfigurationService deviceConfigurationService,
                          CompositeDisposable disposablePool,
                          ProvisioningRepository provisioningRepository) {
        this.appEventService = appEventService;
        this.trackingService = trackingService;
        this.deviceConfigurationService = deviceConfigurationService;
        this.disposablePool = disposablePool;
        this.provisioningRepository = provisioningRepository;
    }

    /**
     * Tracking starts only once this is called, because the constructor subscribes to nothing.
     */
    public void setupEventListeners() {
        Observable<DranelorSessionReceivedAppEvent> dranelorSessionReceivedAppEvent = appEventService.whenEvent(DranelorSessionReceivedAppEvent.class);
        Observable<BroughtToForegroundAppEvent> broughtToForegroundAppEvent = appEventService.whenEvent(BroughtToForegroundAppEvent.class);
        Observable<UserLoginAppEvent> userLoginAppEvent = appEventService.whenEvent(UserLoginAppEvent.class);


        // Session, foreground and login events each fetch the hardware id again and send a login.
        // flatMap lets these requests overlap, in no fixed order. A failed request is reported and
        // does not stop later events.
        disposablePool.add(
                Observable.merge(
                        dranelorSessionReceivedAppEvent,
                        broughtToForegroundAppEvent,
                        userLoginAppEvent)
                        .doOnNext(this::log)
                        .flatMapCompletable(x -> deviceConfigurationService.getHardwareId()
                                .flatMapCompletable(trackingService::login)
                                .doOnError(this::doOnError)
                                .onErrorComplete())
                        .subscribe(() -> {
                        }, this::doOnError)
        );


        Observable<NotificationOpenAppEvent> notificationOpenAppEvent = appEventService.whenEvent(NotificationOpenAppEvent.class)
                .doOnNext(this::log);
        // Each notification open looks up the hardware id itself. A failed lookup or request is
        // reported and skips only that event.
        disposablePool.add(
                notificationOpenAppEvent
                        .flatMapCompletable(event -> this.getHardwareId()
                                .firstOrError()
                                .map(event::withHardwareId)
                                .filter(NotificationOpenAppEvent::isValid)
                                .flatMapCompletable(valid -> trackingService.notificationOpen(valid.getHardwareId(), valid.getSid()))
                                .doOnError(this::doOnError)
                                .onErrorComplete())
                        .subscribe(() -> {
                        }, this::doOnError)
        );


        Observable<UserLogoutAppEvent> userLogoutAppEvent = appEventService.whenEvent(UserLogoutAppEvent.class)
                .doOnNext(this::log);
        // combineLatest reuses the hardware id fetched once at subscription for every later
        // logout. If several logouts arrive before that id is ready, only the latest leads to one
        // logout call. Errors from the id lookup are not caught per event: they reach the outer
        // error handler and end this subscription.
        disposablePool.add(
                Observable.combineLatest(
                        userLogoutAppEvent,
                        this.getHardwareId(),
                        (logoutEvent, hardwareId) -> hardwareId)
                        .flatMapCompletable(hardwareId -> trackingService.logout(hardwareId)
                                .doOnError(this::doOnError)
                                .onErrorComplete())
                        .subscribe(() -> {
                        }, this::doOnError)
        );


        Observable<ProductOpenAppEvent> productOpenAppEvent = appEventService.whenEvent(ProductOpenAppEvent.class)
                .doOnNext(this::log);
        // Hardware id and user token are each looked up once when this subscribes and are paired
        // with every later product open by withIdentity. If either lookup completes without a
        // value, combineLatest completes and no product open is sent. Events failing isValid are
        // dropped before any request.
        disposablePool.add(
                Observable.combineLatest(
                        productOpenAppEvent,
                        this.getHardwareId(),
                        this.getUserToken(),
                        ProductOpenAppEvent::withIdentity)
                        .filter(ProductOpenAppEvent::isValid)
                        .flatMapCompletable(event -> trackingService.productOpen(event.getHardwareId(), event.getProduct().getId(), event.getUserToken())
                                .doOnError(this::doOnError)
                                .onErrorComplete())
                        .subscribe(() -> {
                        }, this::doOnError)
        );


        Observable<CategoryViewAppEvent> categoryViewAppEvent = appEventService.whenEvent(CategoryViewAppEvent.class)
                .doOnNext(this::log);
        // Same shape as the product chain above, with the same one-time identity lookup and
        // validity filter, but it sends the category id instead of a product id.
        disposablePool.add(
                Observable.combineLatest(
                        categoryViewAppEvent,
                        this.getHardwareId(),
                        this.getUserToken(),
                        CategoryViewAppEvent::withIdentity)
                        .filter(CategoryViewAppEvent::isValid)
                        .flatMapCompletable(event -> trackingService.categoryOpen(event.getHardwareId(), event.getCategoryId(), event.getUserToken())
                                .doOnError(this::doOnError)
                                .onErrorComplete())
                        .subscribe(() -> {
                        }, this::doOnError)
        );


    }

    /**
     * Wraps the repository's async token lookup as an Observable and runs the subscription on the
     * io scheduler, so the lookup stays off the subscribing thread.
     */
    private Observable<String> getUserToken() {
        return provisioningRepository.getUserTokenAsync()
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Used by the notification, logout, product and category chains. The session, foreground and
     * login chain instead calls deviceConfigurationService.getHardwareId directly, without this io
     * scheduler switch.
     */
    private Observable<String> getHardwareId() {
        return deviceConfigurationService.getHardwareId()
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shared by the per-request handlers and the outer subscribe handlers: records the throwable
     * in Crashlytics and writes it to the error log.
     */
    private void doOnError(Throwable throwable) {
        Crashlytics.logException(throwable);
        Timber.e(throwable, "Error on a BackendTracker subscription. Please verify.");
    }

    /**
     * Debug trace naming the event class and the current thread, which shows which scheduler each
     * stream's events reach it on.
     */
    private void log(@NonNull AppEvent event) {
        Timber.d("Tracker: Backend event for %s is running on %s", event.getClass().getName(), Thread.currentThread().getName());
    }

}
