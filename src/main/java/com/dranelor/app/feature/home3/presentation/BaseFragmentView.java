/*
 * View contract for checking liveness and connectivity and collecting subscriptions.
 */
package com.dranelor.app.feature.home3.presentation;

import io.reactivex.disposables.CompositeDisposable;

public interface BaseFragmentView {

    boolean isAlive();

    boolean isOnline();

    CompositeDisposable getCompositeDisposable();
}
