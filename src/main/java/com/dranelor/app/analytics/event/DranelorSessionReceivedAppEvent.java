package com.dranelor.app.analytics.event;

/**
 * An event used within the Analytics service in order to identify when the session
 * has changed
 */

public class DranelorSessionReceivedAppEvent implements AppEvent {

    public static DranelorSessionReceivedAppEvent create() {
        return new DranelorSessionReceivedAppEvent();
    }

    /**
     * Private, so create() is the only way to build one.
     */
    private DranelorSessionReceivedAppEvent() {
    }
}
