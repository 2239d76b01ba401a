package com.dranelor.app.analytics.event;

import android.support.annotation.NonNull;

import com.dranelor.app.model.internal.Gender;

/**
 * An interaction with a Heroshot CTA, in which
 * the user navigated to the "Categories" section of the app.
 */

public class HeroshotClickAppEvent implements AppEvent {

    private Gender gender;

    public HeroshotClickAppEvent(@NonNull Gender gender) {
        this.gender = gender;
    }

    @NonNull
    public Gender getGender() {
        return gender;
    }
}
