/*
 * Adjust event for a Facebook login. While it is built, it passes the user id and the email,
 * hashed by AdjustUtils.hashEmail, to AdjustCriteo's static methods. These methods take no event
 * argument, so the values are set for Criteo events in general rather than on this instance.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.dranelor.app.analytics.event.UserLoginAppEvent;
import com.dranelor.app.analytics.tracking.adjust.AdjustUtils;

public class FacebookLoginAdjustEvent extends AdjustEvent {
        private static final String BETA_TOKEN = "ra50dc";
        private static final String PRODUCTION_TOKEN = "tpnoze";
        private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    public FacebookLoginAdjustEvent(UserLoginAppEvent userLoginAppEvent) {
        super(CURRENT_TOKEN);

        AdjustCriteo.injectCustomerIdIntoCriteoEvents(userLoginAppEvent.getUserId());
        AdjustCriteo.injectHashedEmailIntoCriteoEvents(AdjustUtils.hashEmail(userLoginAppEvent.getEmail()));
    }



}
