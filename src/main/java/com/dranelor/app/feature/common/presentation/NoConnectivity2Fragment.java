/*
 * Shows a no-connectivity screen with a try-again button that closes the screen. While the
 * fragment is started, a connectivity broadcast receiver watches for a connected network. On
 * connection it probes the backend with a category-list request, retried with backoff. When the
 * probe completes it calls the same tryAgain as the button. Closing goes back through ShopActivity
 * or removes this fragment from a host fragment. Pending probes are held in a CompositeDisposable
 * that onStop and tryAgain dispose.
 */
package com.dranelor.app.feature.common.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.search2.data.network.Search2Service;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class NoConnectivity2Fragment extends Fragment {

    /**
     * Set when a close is started and reset 1000 ms later, so a button tap and a probe result, or
     * repeated taps, do not close twice.
     */
    private boolean hasFired;

    private AppCompatButton tryAgainButton;

    private CompositeDisposable compositeDisposable;

    private BroadcastReceiver networkListener;

    private Search2Service search2Service;

    public static NoConnectivity2Fragment newInstance() {
        return new NoConnectivity2Fragment();
    }

    /**
     * Recreated when null or disposed, because onStop and tryAgain dispose it, and RxJava
     * immediately disposes anything added to a disposed CompositeDisposable.
     */
    @NonNull
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The service must be set here because the receiver that triggers
        // ensureActiveNetworkIsAlive is registered later, in onStart.
        search2Service = DranelorApp.getAppComponent().getSearch2Service();
        View view = inflater.inflate(R.layout.no_connectivity_fragment_layout, container, false);
        findViews(view);
        initClickebles();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop.
        initNetwrokListener();
    }

    @Override
    public void onStop() {
        // Cancels running probes so they cannot call tryAgain on a stopped fragment.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        deinitNetwrokListener();
        super.onStop();
    }

    private void findViews(@NonNull View view) {
        tryAgainButton = (AppCompatButton) view.findViewById(R.id.no_connectivity_try_again_btn);
    }

    private void initClickebles() {
        tryAgainButton.setOnClickListener(view -> tryAgain());
    }

    private void tryAgain() {
        // Does nothing while a close is already in progress or when AlivenessUtils.isAlive returns
        // false.
        if (!hasFired && AlivenessUtils.isAlive(this)) {
            // Nulling the field makes the next getCompositeDisposable call create a fresh
            // container.
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
                compositeDisposable = null;
            }
            Object host = getHost();
            // hasFired is set only when one of the two host types is matched; for any other host
            // nothing is closed.
            if (host instanceof ShopActivity) {
                hasFired = true;
                ((ShopActivity) host).openPreviousScreen();
            } else if (host instanceof Fragment) {
                hasFired = true;
                ((Fragment) host).getChildFragmentManager().beginTransaction().remove(this).commit();
            }
            // Uses the button's handler to clear the flag after one second, so later taps work
            // again.
            tryAgainButton.postDelayed(() -> hasFired = false, 1000);
        }
    }

    private void deinitNetwrokListener() {
        // Checking networkListener keeps getReachibilityListener from creating a new receiver just
        // to unregister one that was never registered.
        if (getActivity() != null && networkListener != null) {
            getActivity().unregisterReceiver(getReachibilityListener());
            networkListener = null;
        }
    }

    protected void initNetwrokListener() {
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registers the cached receiver, the same instance deinitNetwrokListener later
            // unregisters.
            getActivity().registerReceiver(getReachibilityListener(), filter);
        }
    }

    private BroadcastReceiver getReachibilityListener() {
        // Lazily created and cached so registration and unregistration use one receiver object.
        if (networkListener == null) {
            networkListener = new BroadcastReceiver() {
                @Override
                public void onReceive(@NonNull Context context, Intent intent) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // Only a connected active network starts a probe; each such broadcast
                        // starts another one.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            Timber.i("NETWORK CHECK STARTED");
                            NoConnectivity2Fragment.this.ensureActiveNetworkIsAlive();
                        }
                    }
                }
            };
        }
        return networkListener;
    }

    private void ensureActiveNetworkIsAlive() {
        // The category result is only logged and then dropped by toCompletable. Failures are
        // retried per RxUtils.exponentialBackoffRetryStrategy with 5, 1 and seconds. Success calls
        // tryAgain, and the final error is only logged.
        Disposable disposable = search2Service.getListCategories()
                .doOnError(e -> Timber.d(e, "NETWORK CHECK FAILED"))
                .doOnSuccess(listCategoriesResult -> Timber.d("NETWORK CHECK SUCCEEDED"))
                .retryWhen(RxUtils.exponentialBackoffRetryStrategy(5, 1, TimeUnit.SECONDS))
                .toCompletable()
                .compose(RxUtils.applyCompletableSchedulersIO())
                .subscribe(this::tryAgain, Timber::d);
        // Added so onStop or tryAgain can cancel it.
        getCompositeDisposable().add(disposable);
    }
}
