/*
 * Forwards selected app events to Adjust. init configures and starts the Adjust SDK, registers
 * activity lifecycle callbacks, then subscribes to the event service. Each subscription takes one
 * event class, maps it to a matching AdjustEvent, logs it and hands it to Adjust.trackEvent, and
 * all subscriptions are held in one CompositeDisposable. With a replaying service such as
 * RxAppEventService, events pushed before init still reach Adjust once init subscribes.
 */
package com.dranelor.app.analytics.tracking.adjust;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.dranelor.app.analytics.event.AddToCartAppEvent;
import com.dranelor.app.analytics.event.AddToWishlistAppEvent;
import com.dranelor.app.analytics.event.CategoryViewAppEvent;
import com.dranelor.app.analytics.event.CheckoutStepAppEvent;
import com.dranelor.app.analytics.event.DeeplinkOpenAppEvent;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;
import com.dranelor.app.analytics.event.PurchaseAppEvent;
import com.dranelor.app.analytics.event.RemoveFromCartAppEvent;
import com.dranelor.app.analytics.event.SignUpAppEvent;
import com.dranelor.app.analytics.event.UserLoginAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.adjust.event.AddToCartAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.AddToWishlistAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.CheckoutStepAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.DeeplinkAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.FacebookLoginAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.LoginAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.ProductListAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.ProductViewAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.PurchaseAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.RemoveFromCartAdjustEvent;
import com.dranelor.app.analytics.tracking.adjust.event.SignUpAdjustEvent;
import com.dranelor.app.common.RegistrationType;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class AdjustTracker {

    private final AppEventService appEventService;
    private final CompositeDisposable disposablePool = new CompositeDisposable();

    public AdjustTracker(AppEventService aes) {
        appEventService = aes;
    }

    /**
     * Builds the config, starts Adjust with it and registers lifecycle callbacks before
     * register(), so no event is tracked before the SDK has been created.
     */
    public void init(Application application) {
        AdjustConfig config = new AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setLogLevel(LogLevel.SUPRESS);
        // app secret parts
        final long secretId = 1L,
          info1 = 0L,
          info2 = 0L,
          info3 = 0L,
          info4 = 0L;
        config.setAppSecret(secretId, info1, info2, info3, info4);
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(new AdjustLifeCycleCallbacks());
        register();
    }

    /**
     * Passes the token and context straight to the Adjust SDK without touching the event
     * subscriptions.
     */
    public void setPushToken(String pushToken, Context context) {
        Adjust.setPushToken(pushToken, context);
    }

    /**
     * Each chain filters one event type, converts it, logs it and sends it; an error ends only
     * that chain, via logError, and the other event types keep flowing.
     */
    private void register() {
        disposablePool.add(appEventService.whenEvent(ProductOpenAppEvent.class)
          .map(pe -> new ProductViewAdjustEvent(pe))
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        // login / facebook login
        disposablePool.add(appEventService.whenEvent(UserLoginAppEvent.class)
          .map(ule -> loginEventFactory(ule))   // registration type may vary
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        disposablePool.add(appEventService.whenEvent(PurchaseAppEvent.class)
          .map(pe -> new PurchaseAdjustEvent(pe))
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        disposablePool.add(appEventService.whenEvent(SignUpAppEvent.class)
          .map(ev -> new SignUpAdjustEvent(ev))
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        disposablePool.add(appEventService.whenEvent(AddToCartAppEvent.class)
          .map(e -> new AddToCartAdjustEvent(e))
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        disposablePool.add(appEventService.whenEvent(RemoveFromCartAppEvent.class)
          .map(e -> new RemoveFromCartAdjustEvent(e))
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        disposablePool.add(appEventService.whenEvent(DeeplinkOpenAppEvent.class)
          .map(dle -> new DeeplinkAdjustEvent(dle))
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        // Category views and wishlist adds carry no event data into Adjust, because the mapped
        // event is built without the source event.
        disposablePool.add(appEventService.whenEvent(CategoryViewAppEvent.class)
          .map(pe -> new ProductListAdjustEvent())
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        disposablePool.add(appEventService.whenEvent(AddToWishlistAppEvent.class)
          .map(pe -> new AddToWishlistAdjustEvent())
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));

        // Checkout steps are converted through the static CheckoutStepAdjustEvent.create rather
        // than a constructor.
        disposablePool.add(appEventService.whenEvent(CheckoutStepAppEvent.class)
          .map(e -> CheckoutStepAdjustEvent.create(e))
          .doOnNext(ev -> log(ev))
          .subscribe(Adjust::trackEvent, err -> logError(err)));
    }

    /**
     * Reports the thread each event runs on, which for the Rx service is its single shared
     * scheduler thread.
     */
    private void log(AdjustEvent event) {
        Timber.d("Tracker: Adjust event for %s is running on %s", event.getClass().getName(), Thread.currentThread().getName());
    }

    /**
     * Logs the throwable through Timber at error level; the failed subscription is not
     * resubscribed.
     */
    private void logError(Throwable error) {
        Timber.e(error);
    }

    /**
     * Only RegistrationType.FACEBOOK selects the Facebook login event; every other type falls back
     * to the plain login event.
     */
    private AdjustEvent loginEventFactory(UserLoginAppEvent ule) {
        if (ule.getType().equals(RegistrationType.FACEBOOK)) {
            return new FacebookLoginAdjustEvent(ule);
        } else {
            return new LoginAdjustEvent(ule);
        }
    }
}
