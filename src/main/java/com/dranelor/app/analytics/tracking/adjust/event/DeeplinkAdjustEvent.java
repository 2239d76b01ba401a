/*
 * Builds the Adjust event for an opened deeplink. It parses the app event's URI string once,
 * attaches that URI to this event through the Criteo plugin, and also reports the URI to Adjust as
 * an opened URL using the application context, so constructing the event already has a side
 * effect.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.DeeplinkOpenAppEvent;

public class DeeplinkAdjustEvent extends AdjustEvent {
    private static final String BETA_TOKEN = "wfvik4";
    private static final String PRODUCTION_TOKEN = "xymmo5";
    private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    public DeeplinkAdjustEvent(DeeplinkOpenAppEvent deeplinkOpenAppEvent) {
        super(CURRENT_TOKEN);
        Uri uri = Uri.parse(deeplinkOpenAppEvent.getUriString());

        AdjustCriteo.injectDeeplinkIntoEvent(this, uri);

        // pass the opened deeplink on to Adjust
        Adjust.appWillOpenUrl(uri, DranelorApp.getAppContext());
    }
}
