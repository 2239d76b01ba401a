/*
 * Use-case layer over OrderService: it sorts the order history newest first by date, and turns a
 * failed last-order request into LastOrder.EMPTY.
 */
package com.dranelor.app.feature.order.domain;

import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.order.domain.model.OrderEntity;
import com.dranelor.app.feature.order.domain.service.OrderService;
import com.dranelor.app.model.order.lastorder.LastOrder;
import com.dranelor.app.utils.date.DateUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@ApplicationScope
public class OrderEntityInteractor {

    private OrderService orderService;

    @Inject
    public OrderEntityInteractor(OrderService orderService) {
        this.orderService = orderService;
    }

    public Single<List<OrderEntity>> getOrdersSortedByDate() {
        return  orderService.getOrderHistory().map(items -> {
           List<OrderEntity> sorted = new ArrayList<>(items);
           // Sorting ascending by parsed date and then reversing gives newest first. For example,
           // if A is older than B, the sort gives [A, B] and the reverse gives [B, A]. The sort is
           // stable, so orders with equal dates end up in the reverse of the service's order.
           Collections.sort(sorted, (Comparator<OrderEntity>) (o1, o2) -> {
               Date d1 = DateUtils.toDate(o1.getDate());
               Date d2 = DateUtils.toDate(o2.getDate());

               return d1.compareTo(d2);
           });

           Collections.reverse(sorted);
           return sorted;
        });
    }

    public Single<LastOrder> getLastOrder() {
        // Any error is replaced by LastOrder.EMPTY, so subscribers never receive a failure from
        // this call.
        return orderService.getLastOrder().onErrorReturnItem(LastOrder.EMPTY);
    }
}
