/*
 * Gson wrapper for a single-order reply: the JSON object under the key order is held as an
 * OrderDetailDto with a plain getter and setter, and the class is also typed as a RequestResult.
 */
package com.dranelor.app.feature.order.data.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class OrderDetailResponse implements RequestResult {

    @SerializedName("order")
    @Expose
    private OrderDetailDto order;

    /**
     * @return order
     */
    public OrderDetailDto getOrder() {
        return order;
    }

    /**
     * @param order order
     */
    public void setOrder(OrderDetailDto order) {
        this.order = order;
    }
}
