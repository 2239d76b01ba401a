/*
 * Gson model that pairs an order's shipping and billing addresses, read from the JSON keys
 * shipping_address and billing_address into nested DTOs. Each address has a plain getter and
 * setter. A key missing from the JSON leaves its field null, so callers must check for null before
 * reading either address.
 */
package com.dranelor.app.feature.order.data.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderAddressDto {

    @SerializedName("shipping_address")
    @Expose
    private OrderShippingAddressDto shippingAddress;

    @SerializedName("billing_address")
    @Expose
    private OrderBillingAddressDto billingAddress;

    /**
     * @return shipping_address
     */
    public OrderShippingAddressDto getShippingAddress() {
        return shippingAddress;
    }

    /**
     * @param shippingAddress shipping_address
     */
    public void setShippingAddress(OrderShippingAddressDto shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * @return billing_address
     */
    public OrderBillingAddressDto getBillingAddress() {
        return billingAddress;
    }

    /**
     * @param billingAddress billing_address
     */
    public void setBillingAddress(OrderBillingAddressDto billingAddress) {
        this.billingAddress = billingAddress;
    }

}
