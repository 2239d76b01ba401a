/*
 * Gson target for a user request: whether the user is logged in and, under "customer_data", the
 * customer record that carries the subscriptions.
 */
package com.dranelor.app.model.user;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class UserResult implements RequestResult {

    @SerializedName("logged_in")
    private Boolean loggedIn;
    @SerializedName("customer_data")
    private CustomerData customerData;

    public Boolean isLoggedIn() {
        return loggedIn;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }
}
