package com.dranelor.app.analytics.event;

/**
 * Action fired when user interact (type or select) with an address
 * in the "Address finder" screen.
 */

public class AddressFinderAppEvent implements AppEvent {

    private Action action;

    /**
     * The action is stored unchecked and may be null.
     */
    public AddressFinderAppEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        SEARCHED, TYPED
    }
}
