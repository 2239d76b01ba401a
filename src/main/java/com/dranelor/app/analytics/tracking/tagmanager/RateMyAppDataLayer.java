/*
 * Maps each step of the rate-the-app dialog to a user interaction on the RateMyApp screen. The
 * first question reports yes or no, and the follow-up choices report under Clicked yes or Clicked
 * no with the option picked.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.RateMyAppAppEvent;

public class RateMyAppDataLayer extends UserInteractionDataLayer {
    private static final String SCREEN = "RateMyApp";
    private static final String ACTION = "is asked if you love the Dranelor app";
    private static final String OBJECT_RATE_YES = "yes";
    private static final String OBJECT_RATE_NO = "no";
    private static final String ACTION_YES = "Clicked yes";
    private static final String OBJECT_YES_CANCEL = "no rating";
    private static final String OBJECT_YES_LATER = "remind me later";
    private static final String OBJECT_YES_RATE = "Rate the Dranelor App";
    private static final String ACTION_NO = "Clicked no";
    private static final String OBJECT_NO_FEEDBACK = "submit";
    private static final String OBJECT_NO_CANCEL = "cancel";

    public RateMyAppDataLayer(RateMyAppAppEvent event) {
        setScreen(SCREEN);
        // Each case sets both action and object; for example, RATE_YES gives action "is asked if
        // you love the Dranelor app" with object "yes". An action not listed leaves both unset,
        // though screen and value are still set. A null action throws from the switch.
        switch (event.getAction()) {
            case RATE_YES:
                setAction(ACTION);
                setObject(OBJECT_RATE_YES);
                break;
            case RATE_NO:
                setAction(ACTION);
                setObject(OBJECT_RATE_NO);
                break;
            case YES_CANCEL:
                setAction(ACTION_YES);
                setObject(OBJECT_YES_CANCEL);
                break;
            case YES_LATER:
                setAction(ACTION_YES);
                setObject(OBJECT_YES_LATER);
                break;
            case YES_RATE:
                setAction(ACTION_YES);
                setObject(OBJECT_YES_RATE);
                break;
            case NO_FEEDBACK:
                setAction(ACTION_NO);
                setObject(OBJECT_NO_FEEDBACK);
                break;
            case NO_CANCEL:
                setAction(ACTION_NO);
                setObject(OBJECT_NO_CANCEL);
                break;
        }
        // Every answer counts as one interaction, so value is always 1.
        setValue(1);
    }
}
