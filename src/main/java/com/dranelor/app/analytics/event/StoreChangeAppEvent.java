package com.dranelor.app.analytics.event;

/**
 * Event fired when the user changes the store.
 */

public class StoreChangeAppEvent implements AppEvent {

    private final String store;

    /**
     * The store is stored as given, with no null or empty check.
     */
    public StoreChangeAppEvent(String store) {
        this.store = store;
    }

    public String getStore() {
        return store;
    }
}
