/*
 * Implements OrderService over the Retrofit backend. The order list reply is unwrapped, each DTO
 * is turned into an OrderEntity by Mapper, and the results are gathered back into a list. The last
 * order passes through unchanged, errors included.
 */
package com.dranelor.app.feature.order.data.service;

import com.dranelor.app.feature.order.data.mapper.Mapper;
import com.dranelor.app.feature.order.data.network.OrderBackendService;
import com.dranelor.app.feature.order.data.network.OrderResponse;
import com.dranelor.app.feature.order.domain.model.OrderEntity;
import com.dranelor.app.feature.order.domain.service.OrderService;
import com.dranelor.app.model.order.lastorder.LastOrder;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class OrderServiceImpl implements OrderService {

    private OrderBackendService service;

    public OrderServiceImpl(OrderBackendService service) {
        this.service = service;
    }

    @Override
    public Single<List<OrderEntity>> getOrderHistory() {
        // The response order is kept. An empty list gives an empty result, and a null orders field
        // makes the map step emit a NullPointerException error.
        return service.getOrders()
                .map(OrderResponse::getOrders)
                .flatMap(items -> Observable.fromIterable(items)
                        .map(Mapper::dtoToEntity)
                        .toList());
    }

    @Override
    public Single<LastOrder> getLastOrder() {
        return service.getLastOrder();
    }
}
