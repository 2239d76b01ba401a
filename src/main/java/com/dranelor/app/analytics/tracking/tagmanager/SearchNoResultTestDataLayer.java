/*
 * Records which variant of the empty-search A/B test the user saw, as a business logic entry under
 * the AB tests flow.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.SearchNoResultTestAppEvent;

public class SearchNoResultTestDataLayer extends BusinessLogicDataLayer {
    private static final String FLOW = "AB tests";
    private static final String ACTION = "empty search recommendations";
    private static final String A = "with empty search recommendations";
    private static final String B = "without empty search recommendations";

    public SearchNoResultTestDataLayer(SearchNoResultTestAppEvent event) {
        setFlow(FLOW);
        setAction(ACTION);
        // Detail A means recommendations were shown on an empty search and detail B means they
        // were not; value is always 1.
        if (event.withRecommendations()) {
            setDetail(A);
        } else {
            setDetail(B);
        }
        setValue(1);
    }
}
