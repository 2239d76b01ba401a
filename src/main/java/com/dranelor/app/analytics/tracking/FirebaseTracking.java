/*
 * Static wrapper around Firebase Analytics. init stores one FirebaseAnalytics instance in a static
 * field. Every later call checks that field and, if init has not run, does nothing except write a
 * debug log. Purchases, screen views and two home-screen button clicks become Firebase events
 * through trackEvent, while the user id and user properties go straight to the shared instance.
 */
package com.dranelor.app.analytics.tracking;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranelor.app.model.checkout.SaveOrderResult;

public class FirebaseTracking {

    public static final String CUSTOMER_ID = "customer_id";
    public static final String USER_TOKEN = "user_token";
    private static final String SCREEN_NAME = "screen_name";

    // Buttons
    private static final String HOME_HERO = "Home_0_heroshot";
    private static final String HOME_SEARCH = "Home_0_search";

    private static final String SCREENVIEW = "screenview";

    private static FirebaseAnalytics firebaseAnalytics;

    public static final String LOG_TAG = FirebaseTracking.class.getSimpleName();

    /**
     * A null context or a repeat call leaves the stored instance untouched, so only the first
     * successful call decides it.
     */
    public static void init(final Context ctx) {
        if (ctx == null) {
            Log.d(LOG_TAG, "Context has to be set. Failed to initialise FirebaseTracking.");
            return;
        }

        if (isInitialised()) {
            Log.d(LOG_TAG, "FirebaseTracking already initialised.");
            return;
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(getImpl(ctx));
    }

    /**
     * Walks down nested ContextWrapper layers to the innermost base context and stops early if a
     * wrapper has no base, so Firebase gets the underlying context rather than a wrapper.
     */
    static Context getImpl(Context context) {
        while (context instanceof ContextWrapper) {
            Context tmp = ((ContextWrapper) context).getBaseContext();
            if (tmp == null) break;
            context = tmp;
        }

        return context;
    }

    /**
     * Logs on each failed check, so every tracking call made before init leaves a debug line.
     */
    private static boolean isInitialised() {
        final boolean isInit = (firebaseAnalytics != null);

        if (!isInit) {
            Log.d(LOG_TAG, "FirebaseTracking not initialised.");
        }

        return isInit;
    }

    /**
     * Set user id globally for the app.
     */
    public static void setUserId(final String id) {
        if (isInitialised()) {
            firebaseAnalytics.setUserId(id);
        }
    }

    public static void setUserProperty(final String name, final String value) {
        if (isInitialised()) {
            firebaseAnalytics.setUserProperty(name, value);
        }
    }

    public static void trackPurchase(final String currency, @NonNull final SaveOrderResult result) {
        final String transactionId = result.getOrderId();
        // Missing amounts are sent as 0; an order with revenue 20.5 and no tax gives VALUE 20.5
        // and TAX 0.
        final float revenue = result.getRevenue() != null ? result.getRevenue().floatValue() : 0;
        final float tax = result.getTax() != null ? result.getTax().floatValue() : 0;
        final float shipping = result.getShippingCosts() != null ? result.getShippingCosts().floatValue() : 0;

        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        params.putFloat(FirebaseAnalytics.Param.TAX, tax);
        params.putFloat(FirebaseAnalytics.Param.SHIPPING, shipping);
        params.putFloat(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        trackEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
    }

    /**
     * Fires on every app screen view
     */
    public static void trackScreenView(String uri) {
        // Each screen view logs two events: the generic screenview with the uri as screen_name,
        // and an event named by the uri itself with no parameters.
        final Bundle screen = new Bundle();
        screen.putString(SCREEN_NAME, uri);
        trackEvent(SCREENVIEW, screen);
        trackEvent(uri, new Bundle());
    }

    public static void trackHomeHeroClick() {
        trackEvent(HOME_HERO, Bundle.EMPTY);
    }

    public static void trackHomeSearchClick() {
        trackEvent(HOME_SEARCH, Bundle.EMPTY);
    }

    private static void trackEvent(final String name, final Bundle params) {
        if (isInitialised()) {
            firebaseAnalytics.logEvent(name, params);
        }
    }
}
