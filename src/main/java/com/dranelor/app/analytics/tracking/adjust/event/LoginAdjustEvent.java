/*
 * Adjust event for a regular login. The constructor hands the user id and the email, hashed
 * through AdjustUtils.hashEmail, to AdjustCriteo static methods that take no event, so the values
 * apply to Criteo events generally rather than to this instance alone.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.dranelor.app.analytics.event.UserLoginAppEvent;
import com.dranelor.app.analytics.tracking.adjust.AdjustUtils;

public class LoginAdjustEvent extends AdjustEvent {
        private static final String BETA_TOKEN = "oar27t";
        private static final String PRODUCTION_TOKEN = "q71l4b";
        private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    public LoginAdjustEvent(UserLoginAppEvent userLoginAppEvent) {
        super(CURRENT_TOKEN);

        AdjustCriteo.injectCustomerIdIntoCriteoEvents(userLoginAppEvent.getUserId());
        AdjustCriteo.injectHashedEmailIntoCriteoEvents(AdjustUtils.hashEmail(userLoginAppEvent.getEmail()));
    }



}
