/*
 * Gson model of a push message's "userdata" object, exposing its "deep_link" and "sid" strings as
 * received.
 */
package com.dranelor.app.feature.emarsys.data.model;

import com.google.gson.annotations.SerializedName;

public class EmarsysPushPayload {

    @SerializedName("deep_link")
    private String deepLink;

    @SerializedName("sid")
    private String sid;

    public String getDeepLink() {
        return deepLink;
    }

    public String getSid() {
        return sid;
    }
}
