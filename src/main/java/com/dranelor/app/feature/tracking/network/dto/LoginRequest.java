/*
 * Request body for the login call, built only through its Builder because the constructor is
 * private. The builder supplies the hardware id, language and push token. Platform, timezone, app
 * version, device model and SDK level are filled by field initializers when the object is
 * constructed, so they reflect the device at build time. Builder values left unset stay null.
 */
package com.dranelor.app.feature.tracking.network.dto;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.utils.StringUtils;

public class LoginRequest {

    @SerializedName("hardware_id")
    private String hardwareId;

    @SerializedName("push_token")
    private String pushToken;

    @SerializedName("language")
    private String language;

    @SerializedName("platform")
    private String platform = "android";

    @SerializedName("timezone")
    private String timezone = StringUtils.getTimeZone();

    @SerializedName("application_version")
    private String applicationVersion = StringUtils.getNormalizedVersionName();

    @SerializedName("device_model")
    private String deviceModel = Build.MODEL;

    /**
     * Sent as the numeric SDK level turned into a string, for example "28", not as a release name.
     */
    @SerializedName("os_version")
    private String osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

    private LoginRequest(Builder builder) {
        hardwareId = builder.hardwareId;
        language = builder.language;
        pushToken = builder.pushToken;
    }

    public static class Builder {
        private String hardwareId;
        private String pushToken;
        private String language;

        public Builder setHardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setPushToken(String pushToken) {
            this.pushToken = pushToken;
            return this;
        }

        public LoginRequest build() {
            return new LoginRequest(this);
        }
    }
}
