/*
 * Carries a login's user id, email and registration type through the app event stream, with an
 * optional hardware id.
 */
package com.dranelor.app.analytics.event;

import com.dranelor.app.common.RegistrationType;
import com.dranelor.app.utils.Format;

import org.jetbrains.annotations.NotNull;

public class UserLoginAppEvent implements AppEvent {

    private String userId;
    private String email;
    private String hardwareId;
    private RegistrationType type;

    public UserLoginAppEvent(String userId, String email, RegistrationType type) {
        this.userId = userId;
        this.email = email;
        this.type = type;
    }

    /**
     * Returns the stored id passed through Format.normalizeStr, never the raw field.
     */
    public String getUserId() {
        return Format.normalizeStr(userId);
    }

    public String getEmail() {
        return email;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public RegistrationType getType() {
        return type;
    }

    /**
     * Mutates and returns this instance for chaining; until called, the hardware id is null.
     */
    public UserLoginAppEvent withHardwareId(@NotNull final String hardwareId) {
        this.hardwareId = hardwareId;
        return this;
    }


}
