package com.dranelor.app.model.order.review.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of the order review list. The increment id is the number shown to the customer.
 */
public class Order {

    @SerializedName("increment_id")
    @Expose
    private String incrementId;

    public String getIncrementId() {
        return incrementId;
    }
}
