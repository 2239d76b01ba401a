/*
 * Adds the increment_id field to the shared order fields for entries in an order history list.
 */
package com.dranelor.app.model.order;

import com.google.gson.annotations.SerializedName;

public class OrderHistorized extends OrderBase {

    @SerializedName("increment_id")
    private String  incrementId;

    public String getIncrementId()
    {
        return incrementId;
    }
}
