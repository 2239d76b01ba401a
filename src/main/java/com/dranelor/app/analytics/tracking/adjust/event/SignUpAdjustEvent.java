/*
 * Adjust event for a completed sign-up, built from its event token alone with no parameters
 * attached.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;
import com.dranelor.app.analytics.event.SignUpAppEvent;

public class SignUpAdjustEvent extends AdjustEvent {
    private static final String BETA_TOKEN = "gqczfh";
    private static final String PRODUCTION_TOKEN = "utoont";
    private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    public SignUpAdjustEvent(SignUpAppEvent signUpAppEvent) {
        super(CURRENT_TOKEN);
    }
}
