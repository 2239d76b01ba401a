/*
 * Request body for the Facebook login call; Gson sends the token and user id under the keys
 * "accessToken" and "userID".
 */
package com.dranelor.app.feature.provisioning.data.model;

import com.google.gson.annotations.SerializedName;

public class FacebookLoginParam {
    @SerializedName("accessToken")
    private final String accessToken;

    @SerializedName("userID")
    private final String userId;

    public FacebookLoginParam(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }
}
