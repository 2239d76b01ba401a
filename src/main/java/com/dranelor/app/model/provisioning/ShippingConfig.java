package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Shipping settings: the order price from which shipping is free and a string-to-string map of
 * shipping rates, both as sent. An absent minimum reads as 0 and an absent map as null.
 */
public class ShippingConfig {

    @SerializedName("min_price_for_free_shipping")
    private int minPriceForFreeShipping;

    @SerializedName("shipping_rates")
    private Map<String, String> shippingRates;

    public int getMinPriceForFreeShipping() {
        return this.minPriceForFreeShipping;
    }

    public Map<String, String> getShippingRates() {
        return this.shippingRates;
    }

}
