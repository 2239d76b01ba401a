package com.dranelor.app.analytics.event;

/**
 * The "Rate my app" dialog appears under certain conditions to request
 * the user to rate the app in the Google Play store.
 */

public class RateMyAppAppEvent implements AppEvent {

    private Action action;

    /**
     * The action is stored unchecked and may be null.
     */
    public RateMyAppAppEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        RATE_YES,
        RATE_NO,

        YES_CANCEL,
        YES_LATER,
        YES_RATE,

        NO_FEEDBACK,
        NO_CANCEL
    }
}
