/*
 * Declares two Retrofit calls for product reviews, each returning an RxJava Single and carrying
 * the same static header: fetch the questions for one order item, and post the answers.
 */
package com.dranelor.app.feature.review.data.network

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ReviewApiService {

    @Headers("@:auth")
    @GET("nps/product/{order_item_id}")
    fun getProductReviewQuestions(@Path("order_item_id") orderItemId: String): Single<ReviewQuestionsResponse>

    @Headers("@:auth")
    @POST("nps/product")
    fun postProductReview(@Body reviewRequest: ReviewRequest): Single<ReviewResponse>
}
