/*
 * Adds one CompositeDisposable that subclasses fill with subscriptions; it is disposed in
 * onDestroy before the parent's teardown runs.
 */
package com.dranelor.app.fragment.common;

import io.reactivex.disposables.CompositeDisposable;

public class PresenterFragmentWithBasicRequests extends PresenterFragment {
    private final CompositeDisposable commmonDisposablePool = new CompositeDisposable();

    public CompositeDisposable getCommmonDisposablePool() {
        return commmonDisposablePool;
    }

    @Override
    public void onDestroy() {
        if (!commmonDisposablePool.isDisposed()) {
            getCommmonDisposablePool().dispose();
        }
        super.onDestroy();
    }
}
