/*
 * Marks a logout in the event stream; instances come only from create().
 */
package com.dranelor.app.analytics.event;

public class UserLogoutAppEvent implements AppEvent {

    public static UserLogoutAppEvent create() {
        return new UserLogoutAppEvent();
    }

    private UserLogoutAppEvent() {}

}
