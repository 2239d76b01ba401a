package com.dranelor.app.analytics.event;

import com.dranelor.app.model.internal.Gender;

/**
 * Action will fire whenever gender is selected from drop down in personalization screen.
 */

public class GenderSelectedAppEvent implements AppEvent {

    private Gender gender;

    /**
     * The gender is stored unchecked and may be null.
     */
    public GenderSelectedAppEvent(Gender gender) {
        this.gender = gender;
    }

    public Gender getGender() {
        return gender;
    }
}
