/*
 * Registers itself for connectivity-change broadcasts as soon as it is constructed and, each time
 * the active network reports connected, checks whether the v5 API host answers and runs the given
 * action if it does. A new broadcast disposes the previous check before starting another, so only
 * the latest check can trigger the action. unregister() cancels the pending check and removes the
 * receiver, which the constructor's registration requires to stop broadcasts.
 */
package com.dranelor.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dranelor.app.net.ApiHosts;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.InetAddress;

import timber.log.Timber;

public class ReachabilityListener extends BroadcastReceiver {

    private final Context context;
    private final Completable reachability;
    private boolean isRegistered;

    private Disposable disposable;

    public ReachabilityListener(Runnable actionOnSuccess, Context context) {
        this.context = context;
        // Set together with the registration so that unregister() knows the receiver must be
        // removed.
        isRegistered = true;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // defer builds the lookup anew on each subscription, so nothing runs at construction and
        // every broadcast probes the host again.
        reachability = Single.defer(() -> {
            boolean reachable = false;
            try {
                // The timeout is 5 seconds. A lookup failure or no answer leaves reachable
                // false, and the action does not run.
                reachable = InetAddress.getByName(Uri.parse(ApiHosts.v5()).getHost()).isReachable(5000);
            } catch (IOException ignored) {
            }
            return Single.just(reachable);
        })
                .doOnSuccess(reachable -> {
                    if (reachable) {
                        actionOnSuccess.run();
                    }
                })
                .toCompletable()
                .compose(RxUtils.applyCompletableSchedulersIO());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getSystemService can return null, which makes this broadcast do nothing.
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                // Cancels a check still in flight so two checks cannot both run the action for one
                // connectivity change.
                if (disposable != null) {
                    disposable.dispose();
                }

                // The action already runs in doOnSuccess, so completion needs no handler; errors
                // are only logged.
                disposable = reachability
                        .subscribe(() -> {
                        }, Timber::d);
            }
        }
    }

    public void unregister() {
        if (disposable != null) {
            disposable.dispose();
        }
        // The flag keeps a second call from unregistering the receiver again, which Android
        // rejects with IllegalArgumentException.
        if (isRegistered) {
            isRegistered = false;
            context.unregisterReceiver(this);
        }
    }

    public boolean isRegistered() {
        return isRegistered;
    }
}
