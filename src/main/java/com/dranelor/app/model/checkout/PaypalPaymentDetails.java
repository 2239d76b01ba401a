/*
 * Payment details that the save-order response carries under paypal_payment_details: invoice,
 * amount and currency as strings, a short description, an intent, line items and a details object.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class PaypalPaymentDetails implements RequestResult {
    @SerializedName("invoice")
    private String      invoice;
    /**
     * Amount stays the server's string; nothing here parses or rounds it.
     */
    @SerializedName("amount")
    private String      amount;
    @SerializedName("currency")
    private String      currency;
    @SerializedName("shortDescription")
    private String      shortdescription;
    @SerializedName("intent")
    private String      intent;
    @SerializedName("items")
    private List<Item>      items;
    @SerializedName("details")
    private Details details;

    public String getInvoice() {
        return invoice;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public String getIntent() {
        return intent;
    }

    public Details getDetails() {
        return details;
    }

    public List<Item> getItems() {
        return items;
    }
}
