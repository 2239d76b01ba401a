/*
 * The presenter needs this from its view: a liveness check and the CompositeDisposable its
 * repository subscriptions are added to. It also declares a state refresh hook.
 */
package com.dranelor.app.feature.search2.presentation;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.search2.presentation.model.Search2State;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings("WeakerAccess")
public interface Search2MainFragmentView {

    void refreshData(@NonNull Search2State state);

    boolean isAlive();

    @NonNull
    CompositeDisposable getCompositeDisposable();
}
