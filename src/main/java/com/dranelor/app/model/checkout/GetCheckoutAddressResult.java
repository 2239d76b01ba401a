/*
 * Carries the server's answer for the address step of checkout, filled by Gson from the JSON keys
 * named in each @SerializedName. It pairs the saved address book with the default and the
 * currently chosen billing and shipping addresses and their ids. It also holds a flag for whether
 * shipping matches billing, and the country list. Nothing sets the fields after parsing, so any
 * key missing from the response leaves its getter returning null.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class GetCheckoutAddressResult implements RequestResult{
    @SerializedName("status")
    private Boolean status;
    @SerializedName("shipping_same_as_billing")
    private Boolean shippingSameAsBilling;
    @SerializedName("current_billing_address_id")
    private String currentBillingAddressId;
    @SerializedName("current_shipping_address_id")
    private String currentShippingAddressId;
    @SerializedName("address_book_data")
    private List<AddressShipping> addressBookData;
    @SerializedName("default_billing")
    private AddressBilling defaultBilling;
    @SerializedName("default_shipping")
    private AddressShipping defaultShippingAddress;
    @SerializedName("current_billing_address")
    private AddressBilling currentBillingAddress;
    @SerializedName("current_shipping_address")
    private AddressShipping currentShippingAddress;
    @SerializedName("country_list")
    private List<CountryShorten> contryList;

    /**
     * Returns the boxed value, so a missing status key gives null, and unboxing that into a
     * boolean throws NullPointerException.
     */
    public Boolean isStatus() {
        return status;
    }

    public Boolean isShippingSameAsBilling() {
        return shippingSameAsBilling;
    }

    public String getCurrentBillingAddressId() {
        return currentBillingAddressId;
    }

    public String getCurrentShippingAddressId() {
        return currentShippingAddressId;
    }

    public AddressBilling getCurrentBillingAddress() {
        return currentBillingAddress;
    }

    public AddressShipping getCurrentShippingAddress() {
        return currentShippingAddress;
    }

    public AddressBilling getDefaultBillingAddress() {
        return defaultBilling;
    }

    public AddressShipping getDefaultShippingAddress() {
        return defaultShippingAddress;
    }
    public List<CountryShorten> getContryList() {
        return contryList;
    }

    public List<AddressShipping> getAddressBookData() {
        return addressBookData;
    }
}
