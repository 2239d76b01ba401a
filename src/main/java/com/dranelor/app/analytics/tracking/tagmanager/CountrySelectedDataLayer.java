/*
 * Records a country change on the login screen as a user interaction with value 1, with both
 * countries in the object label.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.CountrySelectedAppEvent;

public class CountrySelectedDataLayer extends UserInteractionDataLayer {

    private static final String CATEGORY = "login";
    private static final String ACTION = "changed country";
    private static final String LABEL = "%s changed to %s";

    public CountrySelectedDataLayer(CountrySelectedAppEvent event) {
        setScreen(CATEGORY);
        setAction(ACTION);
        // The old country comes first, e.g. old A and new B give "A changed to B".
        String label = String.format(LABEL, event.getOldCountry(), event.getNewCountry());
        setObject(label);
        setValue(1);
    }
}
