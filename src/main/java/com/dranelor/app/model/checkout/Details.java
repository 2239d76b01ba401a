package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * PayPal amount breakdown of PaypalPaymentDetails, kept as the server's decimal strings.
 */
public class Details {
    @SerializedName("subtotal")
    private String subtotal;
    @SerializedName("shipping")
    private String shipping;
    @SerializedName("tax")
    private String tax;

    public String getSubtotal() {
        return subtotal;
    }

    public String getShipping() {
        return shipping;
    }

    public String getTax() {
        return tax;
    }
}
