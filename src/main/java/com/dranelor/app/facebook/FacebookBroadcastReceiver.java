/*
 * Extends the Facebook SDK receiver and logs each app-call result at verbose level through Timber.
 * It first lets the SDK handle the callback.
 */
package com.dranelor.app.facebook;

import android.os.Bundle;

import timber.log.Timber;

public class FacebookBroadcastReceiver extends com.facebook.FacebookBroadcastReceiver {

    @Override
    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {
        super.onSuccessfulAppCall(appCallId, action, extras);
        // The arguments are passed in the order action, call id to match the format string.
        Timber.v("Facebook app call %s succeeded (call id: %s)", action, appCallId);
    }

    @Override
    protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
        super.onFailedAppCall(appCallId, action, extras);
        Timber.v("Facebook app call %s failed (call id: %s)", action, appCallId);
    }
}
