package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * class contains payment method attributes: Credit card type and name
 */
public class CardPaymentOption {

    /**
     * Both values are kept as received; each is null when its key is absent.
     */
    @SerializedName("cc_type")
    private String ccType;
    @SerializedName("name")
    private String name;


    public String getCcType() {
        return ccType;
    }

    public String getName() {
        return name;
    }
}
