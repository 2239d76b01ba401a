/*
 * Contract between the provisioning presenter and its view: locale, texts for ERROR codes,
 * aliveness and connectivity checks, messages, the view's disposable container and its last
 * functional state.
 */
package com.dranelor.app.feature.provisioning.presentation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

public interface BaseProvisioningFragmentView {


    Locale getLocale();

    String getError(ERROR error);

    boolean isAlive();

    boolean isOnline();

    void showError(String text);

    void showMessage(String text);

    enum ERROR {

        EMPTY,
        WRONG_EMAIL,
        NAMES_LONG,
        PASS_SHORT,
        FACEBOOK_FAILURE,
        NETWORK_FAILURE,
        COUNTRY_ERROR,
        WRONG_GENDER
    }

    CompositeDisposable getCompositeDisposable();

    ProvisioningViewModel.ViewState getFunctionalState();

}
