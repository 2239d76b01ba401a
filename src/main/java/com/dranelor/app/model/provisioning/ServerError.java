/*
 * Server error that adds the response's logged_in flag to the common error; it is boxed, so it is
 * null when absent.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.SerializedName;

public class ServerError extends com.dranelor.app.model.common.ServerError {

    @SerializedName("logged_in")
    private Boolean loggedIn;

    public Boolean getLoggedIn() {
        return this.loggedIn;
    }
}
