/*
 * Callbacks the presenter invokes to switch the home screen between content, offline, server-error
 * and unexpected-error states.
 */
package com.dranelor.app.feature.home2.presentation;

import android.arch.lifecycle.LifecycleObserver;

public interface Home2MainFragmentView extends BaseFragmentView, LifecycleObserver {

    Home2MainFragmentPresenter getPresenter();

    void showNoConnectivity();

    void hideNoConnectivity();

    void showServerError(String message);

    void showUnexpectedResult();
}
