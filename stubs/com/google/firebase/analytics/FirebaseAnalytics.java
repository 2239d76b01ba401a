// Stand-in for Firebase Analytics (analytics service; only androidx builds are served): keeps the
// user id and properties it is given and writes each event to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;
    private final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params + " user=" + userId + " " + userProperties);
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * A null value is stored here and printed as name=null, while the library removes the user
     * property when given null.
     */
    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public static class Event {
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    }

    public static class Param {
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String TAX = "tax";
        public static final String SHIPPING = "shipping";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }
}
