/*
 * Gson model of a push message, holding its "title" and the nested "userdata" object parsed as
 * EmarsysPushPayload.
 */
package com.dranelor.app.feature.emarsys.data.model;

import com.google.gson.annotations.SerializedName;

public class PushPayload {

    @SerializedName("title")
    private String title;

    @SerializedName("userdata")
    private EmarsysPushPayload userData;

    public EmarsysPushPayload getUserData() {
        return userData;
    }

    public String getTitle() {
        return title;
    }
}
