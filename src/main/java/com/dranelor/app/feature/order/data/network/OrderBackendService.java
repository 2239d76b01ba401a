/*
 * Retrofit endpoints for orders: the last order, the order list, and one order's details by id.
 * Each call carries the same fixed header and returns its parsed reply as one Single.
 */
package com.dranelor.app.feature.order.data.network;

import com.dranelor.app.model.order.lastorder.LastOrder;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface OrderBackendService {

    @GET("lastorder")
    @Headers("@:auth")
    Single<LastOrder> getLastOrder();

    @GET("order")
    @Headers("@:auth")
    Single<OrderResponse> getOrders();

    /**
     * The orderId argument is substituted into the {order_id} segment of the path.
     */
    @GET("order/{order_id}")
    @Headers("@:auth")
    Single<OrderDetailResponse> getOrderDetails(@Path("order_id") String orderId);

}
