/*
 * Session state returned by the server: the login flag, the locale and the customer data.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.common.CustomerData;

public class UserSession implements RequestResult {

    @SerializedName("logged_in")
    private Boolean loggedIn;

    @SerializedName("locale")
    private String locale;

    @SerializedName("customer_data")
    private CustomerData customerData;

    /**
     * Null-safe unboxing: an absent logged_in counts as logged out, where a plain unbox would
     * throw NullPointerException.
     */
    public boolean isLoggedIn() {
        return loggedIn != null && loggedIn;
    }

    public String getLocale() {
        return locale;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

}
