/*
 * Retrofit interface with two GET calls that each return a Single: product detail by id, and one
 * page of a product's reviews. The product id goes into the path, and the review page goes in as a
 * query parameter with fixed Accept and User-Agent headers.
 */
package com.dranelor.app.feature.pdp2.data.network;

import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.model.product.ProductReviewsResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductDetailService {
    @GET("product/{product_id}")
    Single<ProductDetailResult> getProductDetailById(@Path("product_id") String productId);

    @Headers({
        "Accept: json",
        "User-Agent: Android"
    })
    @GET("product/reviews/{product_id}")
    Single<ProductReviewsResult> getProductReviewById(@Path("product_id") String productId, @Query("page") int page);
}
