/*
 * Shipping address body that adds use_for_shipping and same_as_billing flags to the shared address
 * fields.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * json body for a shipping address.<br/>
 * Builder is available!
 */
public class AddressShipping extends AddressCheckoutBase {

    public static class Builder extends AddressCheckoutBase.Builder<Builder, AddressShipping> {
        private Integer useForShipping;
        private Integer sameAsBilling;

        public Builder setUseForShipping(Integer useForShipping) {
            this.useForShipping = useForShipping;
            return this;
        }
        public Builder setSameAsBilling(Integer sameAsBilling) {
            this.sameAsBilling = sameAsBilling;
            return this;
        }

        @Override
        public AddressShipping build() {
            return new AddressShipping(this);
        }
    }

    @SerializedName("use_for_shipping")
    private Integer useForShipping;
    @SerializedName("same_as_billing")
    private Integer sameAsBilling;

    /**
     * Derives a shipping address from a billing one: base fields are copied, use_for_shipping is
     * set to 1, and same_as_billing takes the billing flag, with null read as 0. For example, a
     * billing address built by AddressBilling(AddressShipping) has flag 1, so the copy gets 1.
     */
    public AddressShipping(AddressBilling address) {
        super(address);
        useForShipping = 1;
        sameAsBilling = address.getUseForShipping();
    }

    private AddressShipping(Builder builder) {
        super(builder);
        this.useForShipping = builder.useForShipping;
        this.sameAsBilling = builder.sameAsBilling;
    }

    /**
     * Unlike getSameAsBilling, this returns null when the flag was never set.
     */
    public Integer getUseForShipping() {
        return useForShipping;
    }

    public Integer getSameAsBilling() {
        return sameAsBilling == null ? 0 : sameAsBilling;
    }
}
