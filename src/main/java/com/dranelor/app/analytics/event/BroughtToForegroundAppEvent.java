package com.dranelor.app.analytics.event;

/**
 * An event fired when the app is brought to the foreground.
 */
public class BroughtToForegroundAppEvent implements AppEvent {

    public static BroughtToForegroundAppEvent create() {
        return new BroughtToForegroundAppEvent();
    }

    /**
     * Private, so create() is the only way to build one.
     */
    private BroughtToForegroundAppEvent() {
    }
}
