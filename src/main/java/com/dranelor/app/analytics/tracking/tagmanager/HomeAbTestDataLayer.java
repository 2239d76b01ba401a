/*
 * Records which home-screen structure the user got in the A/B test, with detail chosen by
 * event.getNewHome() and value 1; flow and action match DiscoverTabAbTestDataLayer.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.HomeAbTestAppEvent;

class HomeAbTestDataLayer extends BusinessLogicDataLayer {

    private static final String FLOW    = "AB tests";
    private static final String ACTION  = "home structure";

    public HomeAbTestDataLayer(HomeAbTestAppEvent event) {
        setFlow(FLOW);
        setAction(ACTION);
        setDetail(event.getNewHome() ? "new home screen structure" : "Old home screen structure");
        setValue(1);
    }
}
