/*
 * Declares the authenticated wishlist HTTP calls for Retrofit: add by product, remove by item id,
 * and fetch the whole list. Each call returns an RxJava Single that emits one parsed response.
 */
package com.dranelor.app.feature.wishlist.data.network;

import com.dranelor.app.feature.wishlist.data.network.response.GetWishListResult;
import com.dranelor.app.feature.wishlist.data.network.response.UpdateWishListResult;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WishListService {

    /**
     * Request body for add; the product id travels in its single product field.
     */
    class AddToWishListParams {
        private String product;

        public AddToWishListParams(String product) {
            this.product = product;
        }
    }

    @POST("wishlist")
    @Headers("@:auth")
    Single<UpdateWishListResult> add(@Body AddToWishListParams params);

    @DELETE("wishlist/{item_id}")
    @Headers("@:auth")
    Single<UpdateWishListResult> remove(@Path("item_id") String itemId);

    @GET("wishlist")
    @Headers("@:auth")
    Single<GetWishListResult> getWishList();
}
