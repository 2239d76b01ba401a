/*
 * Gson model of the order list reply: the order count plus the orders. getSortedOrders gives a
 * copy of the orders, newest first by increment id.
 */
package com.dranelor.app.feature.order.data.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dranelor.app.gson.Exclude;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderResponse {

    @SerializedName("order_count")
    @Expose
    private Integer orderCount;

    @SerializedName("orders")
    @Expose
    private List<OrderDto> orders = null;

    @Exclude
    private List<OrderDto> sortedOrders = null;

    /**
     * @return order_count
     */
    public Integer getOrderCount() {
        return orderCount;
    }

    /**
     * @return orders
     */
    public List<OrderDto> getOrders() {
        return orders;
    }

    /**
     * Sorts once and caches the copy, leaving orders untouched. Ids are compared as longs, so
     * "100" comes before "98", which descending text order would reverse. A null orders list or a
     * non-numeric id throws an exception.
     */
    public List<OrderDto> getSortedOrders() {
        if (sortedOrders != null)
            return sortedOrders;

        sortedOrders = new ArrayList<>(orders);

        Collections.sort(sortedOrders, (o1, o2) -> {
            long firstId = Long.parseLong(o1.getIncrementId());
            long secondId = Long.parseLong(o2.getIncrementId());

            return Long.compare(secondId, firstId);
        });

        return sortedOrders;

    }

}
