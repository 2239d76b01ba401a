/*
 * Records how the user left onboarding, as a login-screen user interaction with value 1.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.OnboardingProceedAppEvent;

public class OnboardingProceedDataLayer extends UserInteractionDataLayer {

    private static final String CATEGORY = "login";

    private static final String SKIP = "went directly to shop";
    private static final String LOGIN = "login";
    private static final String REGISTER = "register";

    private static final String ACTION = "continued to login or register";

    public OnboardingProceedDataLayer(OnboardingProceedAppEvent event) {
        setScreen(CATEGORY);

        // The case labels are the event type's constants, while setAction and setObject use this
        // class's Strings. LOGIN and REGISTER give the shared action plus "login" or "register" as
        // the object. SKIP gives the action "went directly to shop" with no object, and any other
        // type sets neither.
        switch (event.getType()){

            case LOGIN:
                setAction(ACTION);
                setObject(LOGIN);
                break;

            case REGISTER:
                setAction(ACTION);
                setObject(REGISTER);
                break;

            case SKIP:
                setAction(SKIP);
                break;

            default:
                break;
        }

        setValue(1);
    }
}
