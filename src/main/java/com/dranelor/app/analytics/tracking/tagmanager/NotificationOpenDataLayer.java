/*
 * Records the opening of a push notification as a marketing business-logic entry with value 1,
 * taking the detail from the deep-link URI.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.DeeplinkOpenAppEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NotificationOpenDataLayer extends BusinessLogicDataLayer {

    private static final String EMPTY   = "no adjust tracker";
    private static final String FLOW    = "marketing";
    private static final String ACTION  = "opened push";

    public NotificationOpenDataLayer(DeeplinkOpenAppEvent event) {
        setFlow(FLOW);
        setAction(ACTION);
        setDetail(getDetail(event.getUriString()));
        setValue(1);
    }

    private String getDetail(String uriString) {

        Pattern p = Pattern.compile("(pushID).*$");
        Matcher m = p.matcher(uriString);

        if (m.find()) {
            return m.group();
        }

        return EMPTY;
    }
}
