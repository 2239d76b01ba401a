/*
 * Carries a customer's order count and list of historized orders, as read by Gson from a request
 * result.
 */
package com.dranelor.app.model.order;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class GetCustomerOrderHistoryResult implements RequestResult {

    @SerializedName("order_count")
    private Integer                 orderCount;

    @SerializedName("orders")
    private List<OrderHistorized>   orders;

    public Integer getOrderCount() {
        return orderCount;
    }

    /**
     * Returns the full orders list, or null when Gson found no orders key.
     */
    public List<OrderHistorized> getOrder() {
        return orders;
    }
}
