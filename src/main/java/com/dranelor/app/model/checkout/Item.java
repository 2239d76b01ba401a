/*
 * Holds one line item that Gson maps from JSON into five string fields, each readable through a
 * getter and assigned only by deserialization.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * One PayPal line item of PaypalPaymentDetails. Quantity and price stay the server's strings.
 */
public class Item {
    @SerializedName("name")
    private String name;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("price")
    private String price;
    @SerializedName("currency")
    private String currency;
    @SerializedName("sku")
    private String sku;

    /**
     * Each getter returns null when its key is absent from the JSON, since Gson is the only thing
     * that assigns these fields.
     */
    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSku() {
        return sku;
    }
}
