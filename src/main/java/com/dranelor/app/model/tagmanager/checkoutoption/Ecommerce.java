/*
 * Wraps a CheckoutOption under the "checkout_option" key. It shares its simple name with the
 * checkout package's Ecommerce, so code that uses both must refer to one of them by its full name.
 * build() copies the builder's reference as it is.
 */
package com.dranelor.app.model.tagmanager.checkoutoption;

import com.google.gson.annotations.SerializedName;

public class Ecommerce {
    @SerializedName("checkout_option")
    private CheckoutOption checkoutOption;

    private Ecommerce(Builder builder) {
        this.checkoutOption = builder.checkoutOption;
    }

    public CheckoutOption getCheckoutOption() {
        return checkoutOption;
    }

    public static class Builder {
        private CheckoutOption checkoutOption;

        public Builder() {}

        public Builder setCheckoutOption(CheckoutOption checkoutOption) {
            this.checkoutOption = checkoutOption;
            return this;
        }

        public Ecommerce build() {
            return new Ecommerce(this);
        }
    }
}
