/*
 * Body posted to submit a review; the ids are Ints here but Strings in ReviewDetailsDto, so
 * callers convert them, and rating holds an Int score per String key.
 */
package com.dranelor.app.feature.review.data.network

import com.google.gson.annotations.SerializedName

data class ReviewRequest(
        @SerializedName("recommend_product") val recommendProduct: Int,
        @SerializedName("comment") val comment: String?,
        @SerializedName("order_id") val orderId: Int,
        @SerializedName("order_item_id") val orderItemId: Int,
        @SerializedName("product_id") val productId: Int,
        @SerializedName("base_rating") val baseRating: Int,
        @SerializedName("rating") val rating: Map<String, Int>
)
