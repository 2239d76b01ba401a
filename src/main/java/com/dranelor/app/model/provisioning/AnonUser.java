/*
 * Request result for an anonymous user. It carries the store id, locale and user token read from
 * the store_id, locale and user_token fields, and each is null when absent.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class AnonUser implements RequestResult {

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("locale")
    private String locale;

    @SerializedName("user_token")
    private String userToken;

    public String getStoreId() {
        return storeId;
    }

    public String getLocale() {
        return locale;
    }

    public String getUserToken() {
        return userToken;
    }
}
