/*
 * Holds the order fields shared by the history and detailed order models: identifier, date,
 * customer, grand total, status, and the shipping recipient's title and names. Every value,
 * including the date and total, stays the raw JSON string, so callers must parse amounts or dates
 * themselves. There are no setters or constructor, so only Gson sets these fields.
 */
package com.dranelor.app.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * Abstract, so only subclasses that add their own JSON fields are created. Gson also fills these
 * inherited private fields.
 */
public abstract class OrderBase {

    @SerializedName("entity_id")
    private String  entityId;

    @SerializedName("order_date")
    private String  orderDate;

    @SerializedName("customer_id")
    private String  customerId;

    @SerializedName("grand_total")
    private String  grandTotal;

    @SerializedName("status")
    private String  status;

    @SerializedName("shipping_address_title")
    private String  shippingAddressTitle;

    @SerializedName("shipping_address_firstname")
    private String  shippingAddressFirstName;

    @SerializedName("shipping_address_lastname")
    private String  shippingAddressLastName;

    public String getEntityId()
    {
        return entityId;
    }

    public String getOrderDate()
    {
        return orderDate;
    }

    public String getCustomerId()
    {
        return customerId;
    }

    public String getGrandTotal()
    {
        return grandTotal;
    }

    public String getStatus()
    {
        return status;
    }

    public String getShippingAddressTitle()
    {
        return shippingAddressTitle;
    }

    public String getShippingAddressFirstName()
    {
        return shippingAddressFirstName;
    }

    public String getShippingAddressLastName()
    {
        return shippingAddressLastName;
    }
}
