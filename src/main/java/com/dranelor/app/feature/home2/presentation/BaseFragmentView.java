/*
 * Lets a fragment view expose a container for Rx subscriptions, plus liveness and connectivity
 * checks.
 */
package com.dranelor.app.feature.home2.presentation;

import io.reactivex.disposables.CompositeDisposable;

public interface BaseFragmentView {

    CompositeDisposable getCompositeDisposable();

    boolean isAlive();

    boolean isOnline();
}
