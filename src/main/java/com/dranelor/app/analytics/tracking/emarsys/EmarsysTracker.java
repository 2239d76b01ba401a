/*
 * Forwards app events to the predict service. A login event is paired with the device hardware id
 * and sets the full user. A logout event resets the user to the hardware id alone. Search,
 * product-open, purchase and category-view events are each turned into their Transaction subclass
 * by reflection and pushed. Nothing listens until setupEventListeners runs, and calling it again
 * adds a second set of subscriptions to the same pool.
 */
package com.dranelor.app.analytics.tracking.emarsys;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.emarsys.predict.Transaction;
import com.dranelor.app.analytics.event.AppEvent;
import com.dranelor.app.analytics.event.CategoryViewAppEvent;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;
import com.dranelor.app.analytics.event.ProductSearchAppEvent;
import com.dranelor.app.analytics.event.PurchaseAppEvent;
import com.dranelor.app.analytics.event.UserLoginAppEvent;
import com.dranelor.app.analytics.event.UserLogoutAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class EmarsysTracker {

    /**
     * Holds every subscription created in setupEventListeners, so they can be disposed together.
     */
    private final CompositeDisposable disposablePool = new CompositeDisposable();

    /**
     * The event source, the sink for users and transactions, and the provider of the hardware id,
     * in that order.
     */
    private final AppEventService appEventService;
    private final EmarsysPredictService predictService;
    private final DeviceConfigurationService deviceConfigurationService;

    /**
     * Only stores the dependencies; no subscription starts until setupEventListeners is called.
     */
    @Inject
    public EmarsysTracker(
            AppEventService appEventService,
            EmarsysPredictService predictService,
            DeviceConfigurationService deviceConfigurationService) {
        this.appEventService = appEventService;
        this.predictService = predictService;
        this.deviceConfigurationService = deviceConfigurationService;
    }

    /**
     * Passed straight to the predict service; this class keeps no copy of the merchant id.
     */
    public void setMerchantId(String merchantId){
        this.predictService.setMerchantId(merchantId);
    }

    public void setupEventListeners() {
        // combineLatest emits only once both a login event and the hardware id have arrived. The
        // id comes from a Single, so it emits once, and every later login is paired with that same
        // id. An error from either side ends this subscription after doOnError.
        disposablePool.add(
                Observable.combineLatest(
                        this.appEventService.whenEvent(UserLoginAppEvent.class)
                                .doOnNext(this::log),
                        this.getHardwareId(),
                        UserLoginAppEvent::withHardwareId)
                        .subscribe(
                                this::updateUserInformation,
                                this::doOnError));
        // Each logout looks up the hardware id again and sets a user with null id and email but
        // that hardware id.
        disposablePool.add(
                this.appEventService.whenEvent(UserLogoutAppEvent.class)
                        .doOnNext(this::log)
                        .flatMapSingle(onNext -> deviceConfigurationService.getHardwareId())
                        .subscribe(
                                this::updateUserInformation,
                                this::doOnError));
        // Each pair needs a Transaction subclass whose constructor takes exactly that event class,
        // because subscribeTo finds the constructor by it.
        disposablePool.addAll(
                subscribeTo(ProductSearchAppEvent.class, SearchTransaction.class),
                subscribeTo(ProductOpenAppEvent.class, ProductTransaction.class),
                subscribeTo(PurchaseAppEvent.class, PurchaseTransaction.class),
                subscribeTo(CategoryViewAppEvent.class, CategoryTransaction.class));
    }

    private void updateUserInformation(UserLoginAppEvent event){
        this.predictService.setUser(event.getUserId(),event.getEmail(),event.getHardwareId());
    }
    /**
     * Logout variant: clears user id and email while keeping the device identified by its hardware
     * id.
     */
    private void updateUserInformation(String hardwareId){
        this.predictService.setUser(null, null, hardwareId);
    }

    /**
     * Wraps the one-shot lookup as an Observable so combineLatest can take it, and runs the lookup
     * on the io scheduler.
     */
    private Observable<String> getHardwareId() {
        return deviceConfigurationService.getHardwareId()
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shared by every subscription here: reports the error to Crashlytics and logs it at error
     * level.
     */
    private void doOnError(Throwable e) {
        Crashlytics.logException(e);
        Timber.e(e, "Error on a EmarsysTracker subscription. Please verify.");
    }

    /**
     * Debug trace of the event class and the thread delivering it.
     */
    private void log(@NonNull AppEvent event) {
        Timber.d("Tracker: Emarsys event for %s is running on %s", event.getClass().getName(), Thread.currentThread().getName());
    }

    /**
     * The constructor is looked up with the exact event class. If it is missing or throws, the
     * error goes to doOnError and only that event is skipped.
     */
    private <T extends AppEvent, E extends Transaction> Disposable subscribeTo(
            Class<T> event,
            Class<E> castTo) {
        // Each transaction type is built through its constructor taking the event
        return this.appEventService.whenEvent(event)
                .flatMapCompletable(transaction -> Single.fromCallable(() ->
                        (Transaction) castTo.getDeclaredConstructor(event)
                                .newInstance(transaction))
                        .flatMapCompletable(predictService::pushTransaction)
                        .doOnError(this::doOnError)
                        .onErrorComplete())
                .subscribe(
                        () -> {
                        },
                        this::doOnError);
    }


}
