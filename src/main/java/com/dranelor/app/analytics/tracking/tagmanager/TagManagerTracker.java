/*
 * Listens to app events from AppEventService and forwards them to TagManagerService. Login,
 * logout, hardware id and store events are pushed as plain values, and every other tracked event
 * is wrapped in its data layer class and pushed as a map. Nothing flows until setupEventListeners
 * runs, and all its subscriptions go into one CompositeDisposable. Every stream passes through
 * log, which counts hits per day, and through doOnError, which reports a failure and ends that
 * stream.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.analytics.event.AddToCartAppEvent;
import com.dranelor.app.analytics.event.AddressFinderAppEvent;
import com.dranelor.app.analytics.event.AppEvent;
import com.dranelor.app.analytics.event.BillingAddressSwitchAppEvent;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.CheckoutCountryPickerAppEvent;
import com.dranelor.app.analytics.event.CheckoutStepAppEvent;
import com.dranelor.app.analytics.event.CountryPickerOpenedAppEvent;
import com.dranelor.app.analytics.event.CountrySelectedAppEvent;
import com.dranelor.app.analytics.event.DeeplinkOpenAppEvent;
import com.dranelor.app.analytics.event.DiscoverTabAbTestAppEvent;
import com.dranelor.app.analytics.event.GenderSelectedAppEvent;
import com.dranelor.app.analytics.event.HardwareIdAppEvent;
import com.dranelor.app.analytics.event.HeroshotClickAppEvent;
import com.dranelor.app.analytics.event.HomeAbTestAppEvent;
import com.dranelor.app.analytics.event.NavigationBarAppEvent;
import com.dranelor.app.analytics.event.NotificationOpenAppEvent;
import com.dranelor.app.analytics.event.OnboardingProceedAppEvent;
import com.dranelor.app.analytics.event.PaymentMethodChangedAppEvent;
import com.dranelor.app.analytics.event.PhysicalBackButtonPressedAppEvent;
import com.dranelor.app.analytics.event.ProductClickAppEvent;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;
import com.dranelor.app.analytics.event.PurchaseAppEvent;
import com.dranelor.app.analytics.event.RateMyAppAppEvent;
import com.dranelor.app.analytics.event.RemoveFromCartAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.StoreChangeAppEvent;
import com.dranelor.app.analytics.event.SubmitOrderAppEvent;
import com.dranelor.app.analytics.event.UserAuthenticatedAppEvent;
import com.dranelor.app.analytics.event.UserLoginAppEvent;
import com.dranelor.app.analytics.event.UserLogoutAppEvent;
import com.dranelor.app.analytics.event.ValidationErrorAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.di.qualifiers.ApplicationScope;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class TagManagerTracker {
    /**
     * The daily hit count at which quota warnings begin; the 500th event of a day is the first to
     * trigger one.
     */
    private static final int HIT_LIMIT = 500;

    private final AppEventService appEventService;
    private final TagManagerService tagManagerService;
    private final CompositeDisposable disposablePool;
    /**
     * Hits since the last reset; the count resets on a new day or on login.
     */
    private final AtomicInteger counter = new AtomicInteger(0);
    /**
     * Set once the Crashlytics quota report has been sent for the current day, so later hits only
     * write a log line.
     */
    private volatile boolean isWarned;
    /**
     * The day the current count started; only its day of month and month are compared.
     */
    private Calendar startDate = GregorianCalendar.getInstance();

    @Inject
    public TagManagerTracker(AppEventService appEventService, TagManagerService tagManagerService,
                             CompositeDisposable disposable) {
        this.appEventService = appEventService;
        this.tagManagerService = tagManagerService;
        // A null or already disposed pool is replaced with a fresh one, because a disposed
        // CompositeDisposable disposes anything added to it at once.
        this.disposablePool = disposable == null || disposable.isDisposed() ? new CompositeDisposable() : disposable;
    }

    /**
     * Subscribes every tracked stream and keeps the disposables in the pool. A second call adds a
     * second subscription per stream, so each event would then be pushed twice.
     */
    public void setupEventListeners() {
        disposablePool.addAll(
                subscribeToUserId(),
                subscribeToHardwareId(),
                subscribeToStoreId(),
                subscribeToUserLogout(),
                subscribeTo(ScreenOpenAppEvent.class, ScreenOpenDataLayer.class),
                subscribeTo(ProductClickAppEvent.class, ProductClickDataLayer.class),
                subscribeTo(ProductOpenAppEvent.class, ProductDetailsDataLayer.class),

                subscribeTo(AddToCartAppEvent.class, AddToCartDataLayer.class),
                subscribeTo(RemoveFromCartAppEvent.class, RemoveFromCartDataLayer.class),
                subscribeTo(CheckoutStepAppEvent.class, CheckoutStepDataLayer.class),
                subscribeTo(PurchaseAppEvent.class, PurchaseDataLayer.class),

                subscribeTo(SubmitOrderAppEvent.class, OrderCheckoutOptionDataLayer.class),
                subscribeTo(BillingAddressSwitchAppEvent.class, ShippingCheckoutOptionDataLayer.class),
                subscribeTo(PaymentMethodChangedAppEvent.class, PaymentCheckoutOptionDataLayer.class),

                subscribeTo(HeroshotClickAppEvent.class, HeroshotClickDataLayer.class),
                subscribeTo(DeeplinkOpenAppEvent.class, NotificationOpenDataLayer.class),
                subscribeTo(NotificationOpenAppEvent.class, NotificationOpenDataLayer.class),

                subscribeTo(NavigationBarAppEvent.class, NavigationDataLayer.class),
                subscribeTo(ButtonPressedAppEvent.class, ButtonPressedDataLayer.class),
                subscribeTo(ValidationErrorAppEvent.class, ValidationErrorDataLayer.class),
                subscribeTo(AddressFinderAppEvent.class, AddressFinderDataLayer.class),
                subscribeTo(CheckoutCountryPickerAppEvent.class, CheckoutCountryPickerDataLayer.class),
                subscribeTo(RateMyAppAppEvent.class, RateMyAppDataLayer.class),
                subscribeTo(PhysicalBackButtonPressedAppEvent.class, BackPressedDataLayer.class),
                subscribeTo(CountryPickerOpenedAppEvent.class, CountryPickerOpenedDataLayer.class),
                subscribeTo(CountrySelectedAppEvent.class, CountrySelectedDataLayer.class),
                subscribeTo(GenderSelectedAppEvent.class, GenderSelectedDataLayer.class),
                subscribeTo(OnboardingProceedAppEvent.class, OnboardingProceedDataLayer.class),
                subscribeTo(HomeAbTestAppEvent.class, HomeAbTestDataLayer.class),
                subscribeTo(DiscoverTabAbTestAppEvent.class, DiscoverTabAbTestDataLayer.class),
                subscribeTo(UserAuthenticatedAppEvent.class, UserAuthenticatedDataLayer.class)
        );
    }

    /**
     * On logout the event is replaced by an empty string, which is pushed as the user id.
     */
    private Disposable subscribeToUserLogout() {
        return appEventService.whenEvent(UserLogoutAppEvent.class)
                .doOnNext(userLogoutAppEvent -> log(userLogoutAppEvent))
                .map(v -> "")
                .subscribe(tagManagerService::pushUserId, this::doOnError);
    }

    /**
     * Pushes the logged-in user's id; in log, the same login also resets the daily hit count.
     */
    private Disposable subscribeToUserId() {
        return appEventService.whenEvent(UserLoginAppEvent.class)
                .doOnNext(userLoginAppEvent -> log(userLoginAppEvent))
                .map(UserLoginAppEvent::getUserId)
                .subscribe(tagManagerService::pushUserId, this::doOnError);
    }

    private Disposable subscribeToHardwareId() {
        return appEventService.whenEvent(HardwareIdAppEvent.class)
                .doOnNext(hardwareIdAppEvent -> log(hardwareIdAppEvent))
                .map(HardwareIdAppEvent::getHardwareId)
                .subscribe(tagManagerService::pushHardwareId, this::doOnError);
    }

    private Disposable subscribeToStoreId() {
        // Empty or null store codes are dropped before log runs, so they neither count as hits nor
        // reach pushStoreCountryCode.
        return appEventService.whenEvent(StoreChangeAppEvent.class)
                .filter(event -> !TextUtils.isEmpty(event.getStore()))
                .doOnNext(storeChangeAppEvent -> log(storeChangeAppEvent))
                .map(StoreChangeAppEvent::getStore)
                .subscribe(tagManagerService::pushStoreCountryCode, this::doOnError);
    }

    /**
     * As the onError callback, this handler reports the throwable to Crashlytics and logs it. The
     * failed stream stops, so no further events of that type are tracked.
     */
    private void doOnError(Throwable e) {
        Crashlytics.logException(e);
        Timber.e(e, "Error on a TagManager subscription. Please verify.");
    }

    private void log(@NonNull AppEvent event) {
        // The increment comes before the day check, so an event that triggers a reset is not
        // counted; after the reset, the next event gets count 1.
        int count = counter.incrementAndGet();
        Calendar today = GregorianCalendar.getInstance();
        // Example: with startDate on day 3 and an event on day 4 of the same month, the counter
        // goes to 0, the warning flag clears and startDate becomes today. A UserLoginAppEvent
        // resets the count in the same way on any day.
        if (startDate.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)
                || startDate.get(Calendar.MONTH) != today.get(Calendar.MONTH)
                || event instanceof UserLoginAppEvent) {
            counter.set(0);
            isWarned = false;
            startDate = today;
        } else if (count >= HIT_LIMIT && !isWarned) {
            isWarned = true;
            Crashlytics.logException(new IllegalArgumentException("Hit quota exceeded"));
        } else if (count >= HIT_LIMIT) {
            Timber.e("Hit quota exceeded: %d-th hit for event %s", count, event.getClass().getName());
        }
        // Every hit, reset or not, logs its event class and the current thread name at debug
        // level.
        Timber.d("Tracker: TagManager event for %s is running on %s", event.getClass().getName(), Thread.currentThread().getName());
    }

    /**
     * E must declare a constructor that takes exactly T, which is found by reflection. If that
     * constructor is absent or throws, the error reaches doOnError and ends this stream.
     */
    private <T extends AppEvent, E extends DataLayerMap> Disposable subscribeTo(Class<T> modelClass, Class<E> dataLayerClass) {
        // combineLatest holds back events of type T until a hardware id and a store change have
        // each been emitted once. After that, each new hardware id or store event emits the latest
        // T again, which is logged and pushed again. This store stream is not filtered, so empty
        // codes count too.
        return Observable.combineLatest(appEventService.whenEvent(modelClass),
                appEventService.whenEvent(HardwareIdAppEvent.class),
                appEventService.whenEvent(StoreChangeAppEvent.class),
                (model, hardwareId, storeId) -> model)
                .doOnNext(model -> log(model))
                .map(model -> (DataLayerMap) dataLayerClass
                        .getDeclaredConstructor(modelClass)
                        .newInstance(model))
                .subscribe(tagManagerService::pushDataLayer, this::doOnError);
    }
}
