/*
 * Request body for email login; Gson sends email and password under keys of the same names.
 */
package com.dranelor.app.feature.provisioning.data.model;

import com.google.gson.annotations.SerializedName;

public class UserLoginParam {
    @SerializedName("email")
    private final String email;

    @SerializedName("password")
    private final String password;

    public UserLoginParam(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
