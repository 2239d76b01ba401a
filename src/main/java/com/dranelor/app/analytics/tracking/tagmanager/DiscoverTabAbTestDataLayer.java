/*
 * Records which home-tab naming the user sees in the A/B test, as a business-logic entry whose
 * detail is picked by event.isDiscover(), with value 1.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.DiscoverTabAbTestAppEvent;

class DiscoverTabAbTestDataLayer extends BusinessLogicDataLayer {

    private static final String FLOW    = "AB tests";
    private static final String ACTION  = "home structure";

    public DiscoverTabAbTestDataLayer(DiscoverTabAbTestAppEvent event) {
        setFlow(FLOW);
        setAction(ACTION);
        setDetail(event.isDiscover() ? "DISCOVER naming" : "FOR YOU naming");
        setValue(1);
    }
}
