/*
 * Operations for the rating prompt: deciding whether to show it, sending feedback and recording
 * the user's choices.
 */
package com.dranelor.app.feature.ratemyapp.domain.service;

import io.reactivex.Single;

public interface RateMyAppService {

    Single<Boolean> shouldOpen(String currentAppVersion);

    Single<Boolean> submitFeedback(String email, String text);

    void setPresented();

    void setReminder();

    void setRated();

}
