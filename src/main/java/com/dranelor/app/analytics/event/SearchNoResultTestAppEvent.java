package com.dranelor.app.analytics.event;

/**
 * An A/B test event for searches that produce no results,
 * telling whether the no-results screen was shown with recommendations.
 */

public class SearchNoResultTestAppEvent implements AppEvent {

    private boolean withRecommendations;

    /**
     * false means the no-results screen was shown without recommendations.
     */
    public SearchNoResultTestAppEvent(boolean withRecommendations) {
        this.withRecommendations = withRecommendations;
    }

    public boolean withRecommendations() {
        return withRecommendations;
    }
}
