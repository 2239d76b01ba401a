/*
 * Describes a login or registration attempt as a user interaction on the login screen. It names
 * the step taken and whether email or Facebook was used.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.UserAuthenticatedAppEvent;

public class UserAuthenticatedDataLayer extends UserInteractionDataLayer {
    private static final String CATEGORY = "login";
    private static final String EMAIL = "email";
    private static final String FACEBOOK = "facebook";
    private static final String FACEBOOK_LOGIN = "facebook login";
    private static final String FAIL = "failed";
    private static final String REGISTER = "registered";
    private static final String LOGIN = "logged in";

    public UserAuthenticatedDataLayer(UserAuthenticatedAppEvent event) {
        setScreen(CATEGORY);
        // A failed Facebook attempt is reported alone as facebook login with object failed, and
        // the constructor returns early. Any other failed attempt goes through the same type and
        // method mapping as a success.
        if (!event.isSuccessful() && event.getMethod().equals(UserAuthenticatedAppEvent.Method.FACEBOOK)) {
            setAction(FACEBOOK_LOGIN);
            setObject(FAIL);
            setValue(1);
            return;
        }
        // The type picks the action and the method picks the object; a value not listed leaves
        // that field unset.
        switch (event.getType()) {
            case REGISTER:
                setAction(REGISTER);
                break;
            case LOGIN:
                setAction(LOGIN);
                break;
        }
        switch (event.getMethod()) {
            case FACEBOOK:
                setObject(FACEBOOK);
                break;
            case EMAIL:
                setObject(EMAIL);
                break;
        }
        setValue(1);
    }
}
