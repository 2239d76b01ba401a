/*
 * Holds the raw URI string of an opened deep link as an analytics event, stored unparsed.
 */
package com.dranelor.app.analytics.event;

/**
 * User opened a deep link.
 */

public class DeeplinkOpenAppEvent implements AppEvent {

    private String uriString;

    public String getUriString() {
        return uriString;
    }

    public DeeplinkOpenAppEvent(String uriString) {
        this.uriString = uriString;
    }
}
