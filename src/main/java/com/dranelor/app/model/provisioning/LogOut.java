package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

/**
 * Request result of a logout call. The flag is a primitive boolean, so an absent logged_in reads
 * as false.
 */
public class LogOut implements RequestResult {

    @SerializedName("logged_in")
    private boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

}
