/*
 * Request body for the password reset call, holding only the email address.
 */
package com.dranelor.app.feature.provisioning.data.model;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordParam {
    @SerializedName("email")
    private final String email;

    public ResetPasswordParam(String email) {
        this.email = email;
    }
}
