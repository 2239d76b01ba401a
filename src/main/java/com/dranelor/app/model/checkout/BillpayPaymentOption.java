/*
 * Holds a payment option's form URL and the names of the parameters it needs, as read from JSON by
 * Gson.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

public class BillpayPaymentOption {


    @SerializedName("form_url")
    private String formUrl;
    @SerializedName("required_params")
    private String[] requriedParams;


    public String getFormUrl() {
        return formUrl;
    }

    public String[] getRequriedParams() {
        return requriedParams;
    }
}
