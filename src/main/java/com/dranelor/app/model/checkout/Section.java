/*
 * Checkout steps a response can name in goto_section, each mapped to its lowercase wire name; Gson
 * parses any other name to null.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

public enum Section {
    @SerializedName("address")ADDRESS,
    @SerializedName("payment")PAYMENT,
    @SerializedName("review")REVIEW,
    @SerializedName("paypal")PAYPAL,
    @SerializedName("billing")BILLING,
    @SerializedName("success")SUCCESS
}
