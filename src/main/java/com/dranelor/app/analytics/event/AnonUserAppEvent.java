package com.dranelor.app.analytics.event;

/**
 * Event when app detects that user has null or already expired tokens.
 * As result of this event, we should try to get tokens anonymously.
 */

public class AnonUserAppEvent implements AppEvent {

    private String token;

    private AnonUserAppEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * The constructor is private, so this is the only entry point. The token is kept as given,
     * null included.
     */
    public static AnonUserAppEvent withToken(String token) {
        return new AnonUserAppEvent(token);
    }
}
