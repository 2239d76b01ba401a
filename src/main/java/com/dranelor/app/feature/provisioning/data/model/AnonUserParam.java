/*
 * Request body for the anonymous-user call; Gson writes the two values under the snake_case keys
 * given in the annotations.
 */
package com.dranelor.app.feature.provisioning.data.model;

import com.google.gson.annotations.SerializedName;

public class AnonUserParam {

    @SerializedName("app_instance_id")
    private final String appInstanceId;

    @SerializedName("device_locale")
    private final String deviceLocale;

    public AnonUserParam(String appInstanceId, String deviceLocale) {
        this.appInstanceId = appInstanceId;
        this.deviceLocale = deviceLocale;
    }
}
