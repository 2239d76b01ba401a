/*
 * Holds one order's detail as Gson reads it from the network. All values stay as received text,
 * and the nested addresses, items and trackings are kept as DTO lists.
 */
package com.dranelor.app.feature.order.data.network;

import com.dranelor.app.model.order.OrderBase;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order with its totals, addresses, items and trackings. Amounts and quantities stay strings.
 */
public class OrderDetailDto extends OrderBase {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("qty_ordered")
    @Expose
    private String qtyOrdered;

    @SerializedName("subtotal_incl_tax")
    @Expose
    private String subtotalInclTax;

    @SerializedName("shipping_incl_tax")
    @Expose
    private String shippingInclTax;

    @SerializedName("shipping_address_full_name")
    @Expose
    private String shippingAddressFullName;

    /**
     * These lists stay null when the reply leaves out the key. The getters return the held list
     * itself rather than a copy.
     */
    @SerializedName("addresses")
    @Expose
    private List<OrderAddressDto> addresses = null;

    @SerializedName("items")
    @Expose
    private List<OrderItemDto> items = null;

    @SerializedName("trackings")
    @Expose
    private List<OrderTrackingDto> trackings = null;

    public String getId() {
        return id;
    }

    public String getQtyOrdered() {
        return qtyOrdered;
    }

    public String getSubtotalInclTax() {
        return subtotalInclTax;
    }

    public String getShippingInclTax() {
        return shippingInclTax;
    }

    public String getShippingAddressFullName() {
        return shippingAddressFullName;
    }

    public List<OrderAddressDto> getAddresses() {
        return addresses;
    }

    public List<OrderItemDto> getItems() {
        return items;
    }

    public List<OrderTrackingDto> getTrackings() {
        return trackings;
    }
}
