/*
 * Analytics event for opening a push notification, built with its sid and then given a hardware
 * ID.
 */
package com.dranelor.app.analytics.event;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

/**
 * This event should be addressed on the client side only when user
 * opens a push-notification.
 */

public class NotificationOpenAppEvent implements AppEvent {

    private String sid;
    private String hardwareId;

    public NotificationOpenAppEvent(@NotNull String sid) {
        this.sid = sid;
    }

    /**
     * This mutates and returns the same instance rather than a copy. isValid stays false until
     * this has been called with a non-empty ID and the sid is non-empty.
     */
    public NotificationOpenAppEvent withHardwareId(@NotNull String hardwareId) {
        this.hardwareId = hardwareId;
        return this;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getSid() {
        return sid;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(hardwareId)
                && !TextUtils.isEmpty(sid);
    }
}
