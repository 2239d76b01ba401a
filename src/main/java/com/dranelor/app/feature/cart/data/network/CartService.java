/*
 * Declares the Retrofit endpoints for the cart as RxJava types. Fetching and adding a product
 * return the parsed server result, while removing an item and changing its quantity return only
 * completion. Every call sends the same two headers.
 */
package com.dranelor.app.feature.cart.data.network;

import com.dranelor.app.feature.cart.data.model.AddProductToCartResult;
import com.dranelor.app.feature.cart.data.model.AddToCartParam;
import com.dranelor.app.feature.cart.data.model.GetCurrentCartResult;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CartService {

    @GET("cart")
    @Headers({"Connection:close", "@:auth"})
    Single<GetCurrentCartResult> getCart();

    @POST("cart")
    @Headers({"Connection:close", "@:auth"})
    Single<AddProductToCartResult> addProduct(@Body AddToCartParam param);

    @DELETE("cart/{item_id}")
    @Headers({"Connection:close", "@:auth"})
    Completable removeProductByItemId(@Path("item_id") String item_id);

    /**
     * The item id and the new quantity both go into the path. For example, item "a1" with qty 3
     * requests cart/a1/3, and no body is sent.
     */
    @PUT("cart/{item_id}/{qty}")
    @Headers({"Connection:close", "@:auth"})
    Completable updateProductQuantityByItemId(@Path("item_id") String item_id, @Path("qty") int qty);
}
