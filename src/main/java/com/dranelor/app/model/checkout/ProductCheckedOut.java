package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * One ordered product in SaveOrderResult, as reported to analytics after the order is placed.
 */
public class ProductCheckedOut {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private float price;
    @SerializedName("qty")
    private Integer quantity;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
