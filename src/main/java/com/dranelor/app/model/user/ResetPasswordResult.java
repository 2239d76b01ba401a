/*
 * Gson target for a password-reset response, holding a message and a logged-in flag.
 */
package com.dranelor.app.model.user;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class ResetPasswordResult implements RequestResult {

    @SerializedName("message")
    private String message;
    @SerializedName("logged_in")
    private Boolean loggedIn;

    public String getMessage() {
        return message;
    }

    public Boolean isLoggedIn() {
        return loggedIn;
    }
}
