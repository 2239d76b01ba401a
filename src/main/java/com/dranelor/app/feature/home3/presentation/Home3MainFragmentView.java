/*
 * Callbacks the presenter uses to show or clear the connectivity, server-error and
 * unexpected-result states, plus access back to the presenter.
 */
package com.dranelor.app.feature.home3.presentation;

import android.arch.lifecycle.LifecycleObserver;

public interface Home3MainFragmentView extends BaseFragmentView, LifecycleObserver {

    void showNoConnectivity();

    void hideNoConnectivity();

    void showServerError(String serverError);

    void showUnexpectedResult();

    Home3MainFragmentPresenter getPresenter();
}
