/*
 * Pairs a billing and a shipping address into one JSON body under the keys billing and shipping.
 * The constructor is private, so instances come from the Builder, which copies whichever of the
 * two it was given; an address that was never set stays null.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

/**
 * json body holding billing and shipping address.<br/>
 * Builder is available!
 */
public class AddressBiShiContainer implements RequestResult {

    public static class Builder  {
        private AddressBilling billingAddress;
        private AddressShipping shippingAddress;

        public Builder setBillingAddress(AddressBilling billingAddress) {
            this.billingAddress = billingAddress;
            return this;
        }
        public Builder setShippingAddress(AddressShipping shippingAddress) {
            this.shippingAddress = shippingAddress;
            return this;
        }

        /**
         * Each call makes a new container from the builder's current values, so one builder can
         * produce several bodies.
         */
        public AddressBiShiContainer build() {
            return new AddressBiShiContainer(this);
        }
    }

    @SerializedName("billing")
    private AddressBilling billingAddress;
    @SerializedName("shipping")
    private AddressShipping shippingAddress;

    private AddressBiShiContainer(Builder builder) {
        this.billingAddress = builder.billingAddress;
        this.shippingAddress = builder.shippingAddress;
    }

    public AddressBilling getBillingAddress() {
        return billingAddress;
    }

    public AddressShipping getShippingAddress() {
        return shippingAddress;
    }
}
