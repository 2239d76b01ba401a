/*
 * Declares Retrofit endpoints that return RxJava Singles for a product's details and its reviews,
 * with the product id placed in the URL path.
 */
package com.dranelor.app.feature.pdp2.data.network

import com.dranelor.app.feature.pdp2.data.network.dto.ProductResponse
import com.dranelor.app.feature.pdp2.data.network.dto.ReviewResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApiService {

    @GET("product/details/{product_id}")
    fun getProductDetailById(@Path("product_id") product_id: String): Single<ProductResponse>

    /**
     * The page number goes in query parameter p, and global is sent as a boolean query flag.
     */
    @GET("product-review/list/{product_id}")
    fun getProductReviewById(@Path("product_id") productId: String, @Query("p") page: Int, @Query("global") global: Boolean): Single<ReviewResponse>
}
