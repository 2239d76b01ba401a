/*
 * Bound service that builds one ApiFacade in onCreate over the task handler of a new
 * ApiCallExecutor and hands it to clients through ApiServiceBinder. Start commands are only
 * counted.
 */
package com.dranelor.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;

public class ApiService extends Service {
    private static final AtomicLong startStopCounter = new AtomicLong(0);

    private final IBinder binder = new ApiServiceBinder();
    private ApiFacade facade;

    @Override
    public void onCreate() {
        super.onCreate();

        ApiCallExecutor apiCallExecutor = new ApiCallExecutor();
        facade = new ApiFacade(apiCallExecutor.getTaskHandler());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The switch compares flags exactly, so only a pure redelivery is skipped; a null intent
        // is not counted either.
        switch (flags) {

            case START_FLAG_REDELIVERY:
                break;

            default:
                if (intent != null) {
                    startStopCounter.incrementAndGet();
                }
                break;
        }

        // START_NOT_STICKY: the system does not recreate the service after its process is killed
        // unless start intents are pending.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Service's default returns false, so onRebind is not called for later binds.
        return super.onUnbind(intent);
    }

    public class ApiServiceBinder extends Binder {
        public ApiFacade getApiFacade() {
            return facade;
        }
    }
}
