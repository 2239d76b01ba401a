/*
 * Billing address body that adds a use_for_shipping flag to the shared address fields.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * json body for a billing address.<br/>
 * Builder is available!
 */
public class AddressBilling extends AddressCheckoutBase {

    public static class Builder extends AddressCheckoutBase.Builder<Builder, AddressBilling> {
        private Integer useForShipping;

        @Override
        public AddressBilling build() {
            return new AddressBilling(this);
        }

        public Builder setUseForShipping(Integer useForShipping) {
            this.useForShipping = useForShipping;
            return this;
        }
    }

    @SerializedName("use_for_shipping")
    private Integer useForShipping;

    /**
     * Converts a shipping address: copies the common fields and marks this billing address for use
     * as shipping by setting the flag to 1.
     */
    public AddressBilling(AddressShipping address) {
        super(address);
        useForShipping = 1;
    }

    private AddressBilling(Builder builder) {
        super(builder);
        this.useForShipping = builder.useForShipping;
    }

    /**
     * A flag that was never set reads as 0 rather than null.
     */
    public Integer getUseForShipping() {
        return useForShipping == null ? 0 : useForShipping;
    }
}
