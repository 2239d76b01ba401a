/*
 * Extends the shared order fields with the detail view of one order: tax, shipping cost and
 * description, tracking number, payment method, addresses keyed by type, and the line items.
 * Fields are package-private and filled by Gson, and each getter returns the stored reference
 * unchanged.
 */
package com.dranelor.app.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class OrderDetailed extends OrderBase {

    /**
     * Kept apart from the inherited entity_id; both are read from the same JSON object.
     */
    @SerializedName("id")
    String                              id;

    @SerializedName("tax_amount")
    String                              taxAmount;

    @SerializedName("shipping_amount")
    String                              shippingAmount;

    @SerializedName("shipping_address_id")
    String                              shippingAddressId;

    @SerializedName("shipping_description")
    String                              shippingDescription;

    @SerializedName("tracking_number")
    String                              trackingNumber;

    @SerializedName("payment_method")
    String                              paymentMethod;

    /**
     * Gson turns each JSON key into an AddressTypeInOrder through its SerializedName, so the keys
     * shipping_address and billing_address become SHIPPING and BILLING.
     */
    @SerializedName("addresses")
    Map<AddressTypeInOrder, AddressInOrder> addresses;

    @SerializedName("items")
    List<OrderItem>                     items;

    public String getId() {
        return id;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public String getShippingDescription() {
        return shippingDescription;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Map<AddressTypeInOrder, AddressInOrder> getAddresses() {
        return addresses;
    }

    public List<OrderItem> getItems() {
        return items;
    }
}
