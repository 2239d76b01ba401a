/*
 * Records a heroshot click on the Home screen as a user interaction whose object is the event's
 * gender and whose value is 0.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.support.annotation.NonNull;

import com.dranelor.app.analytics.event.HeroshotClickAppEvent;
import com.dranelor.app.model.internal.Gender;

class HeroshotClickDataLayer extends UserInteractionDataLayer {

    private static final String SCREEN = "Home";
    private static final String ACTION = "clicked heroshot";
    private static final String NEUTRAL = "neutral";
    private static final String MALE = "men";
    private static final String FEMALE = "women";

    HeroshotClickDataLayer(HeroshotClickAppEvent event) {
        setScreen(SCREEN);
        setAction(ACTION);
        setObject(genderToString(event.getGender()));
        setValue(0);
    }

    @NonNull
    private String genderToString(Gender gender) {
        // The case labels are Gender constants, while the returns use this class's String fields
        // of the same names, so MALE gives "men", FEMALE gives "women" and anything else gives
        // "neutral".
        switch (gender) {
            case MALE:
                return MALE;

            case FEMALE:
                return FEMALE;

            default:
                return NEUTRAL;
        }
    }
}
