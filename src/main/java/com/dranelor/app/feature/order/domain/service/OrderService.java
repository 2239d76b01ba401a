/*
 * Domain contract for orders: the history as mapped entities and the last order, each delivered as
 * one Single.
 */
package com.dranelor.app.feature.order.domain.service;

import com.dranelor.app.feature.order.domain.model.OrderEntity;
import com.dranelor.app.model.order.lastorder.LastOrder;

import io.reactivex.Single;

import java.util.List;

public interface OrderService {

    Single<List<OrderEntity>> getOrderHistory();

    Single<LastOrder> getLastOrder();
}
