/*
 * Bound service with no work of its own. Each bind returns the same static Binder, and creation
 * and binding are only logged with Timber. Android keeps a bound service running while a client
 * holds the binding.
 */
package com.dranelor.app.activity.checkout;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import timber.log.Timber;

public class KeepAliveService extends Service {
    /**
     * Static, so every instance and every bind hands out this one object.
     */
    private static final Binder binder = new Binder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Timber.i("Keep alive is bound");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.i("Keep alive in action");
    }
}
