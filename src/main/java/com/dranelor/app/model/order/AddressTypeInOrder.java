/*
 * Names the two JSON keys that Gson maps to address kinds within an order.
 */
package com.dranelor.app.model.order;

import com.google.gson.annotations.SerializedName;

public enum AddressTypeInOrder {

    @SerializedName("shipping_address")
    SHIPPING,

    @SerializedName("billing_address")
    BILLING;
}
