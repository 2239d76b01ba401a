/*
 * Records a gender change on the login screen as a user interaction with value 1.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.GenderSelectedAppEvent;
import com.dranelor.app.model.internal.Gender;

public class GenderSelectedDataLayer extends UserInteractionDataLayer {

    private static final String CATEGORY = "login";
    private static final String ACTION = "changed gender";

    public GenderSelectedDataLayer(GenderSelectedAppEvent event) {
        setScreen(CATEGORY);
        setAction(ACTION);
        setObject(getGenderString(event.getGender()));
        setValue(1);
    }

    /**
     * MALE gives "male", FEMALE gives "female" and any other Gender gives "neutral"; a null gender
     * makes the switch throw NullPointerException.
     */
    private static String getGenderString(Gender gender) {
        switch (gender) {
            case MALE:   return "male";
            case FEMALE: return "female";
            default:     return "neutral";
        }
    }
}
