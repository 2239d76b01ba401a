/*
 * Wraps a Checkout under the "checkout" key so the step can be sent as an ecommerce object.
 * build() passes on the builder's Checkout, or null if setCheckout was never called.
 */
package com.dranelor.app.model.tagmanager.checkout;

import com.google.gson.annotations.SerializedName;

public class Ecommerce {
    @SerializedName("checkout")
    private Checkout checkout;

    private Ecommerce(Builder builder) {
        this.checkout = builder.checkout;
    }

    public Checkout getCheckout() {
        return checkout;
    }

    public static class Builder {
        private Checkout checkout;

        public Builder() {}

        public Builder setCheckout(Checkout checkout) {
            this.checkout = checkout;
            return this;
        }

        public Ecommerce build() {
            return new Ecommerce(this);
        }
    }
}
