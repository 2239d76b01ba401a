/*
 * Holds an order-review response filled by Gson: the count and order list come from JSON. A copy
 * of the list, sorted by increment id with the largest first, is built on the first
 * getSortedOrders call. That copy is kept in a field that Gson skips.
 */
package com.dranelor.app.model.order.review.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.RequestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrdersReview implements RequestResult {

    @SerializedName("order_count")
    @Expose
    private Integer orderCount;
    @SerializedName("orders")
    @Expose
    private List<Order> orders = null;
    @Exclude
    private List<Order> sortedOrders = null;

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public List<Order> getSortedOrders() {

        if (sortedOrders != null) {
            return sortedOrders;
        }

        // The list is copied, so sorting never reorders the list from getOrders. The copy is made
        // once, and a later setOrders does not change what this method returns. It throws if
        // orders is null.
        sortedOrders = new ArrayList<>(orders);

        /* Sort orders by id: greater first */
        Collections.sort(sortedOrders, (order, order1) -> {
            // Ids are compared as numbers, not text. For ids "100", "25" and "300" the result is
            // 300, 100, 25, where a text sort would give "300", "25", "100". An id that is not a
            // number makes parseLong throw.
            long o1 = Long.parseLong(order.getIncrementId());
            long o2 = Long.parseLong(order1.getIncrementId());
            return Long.compare(o2, o1);
        });

        return sortedOrders;
    }
}
