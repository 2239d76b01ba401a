/*
 * Gson model of the review data for one ordered item: image, name and ids as strings, plus the
 * questions to ask and the answer options offered.
 */
package com.dranelor.app.feature.review.data.network

import com.google.gson.annotations.SerializedName

data class ReviewDetailsDto(
    @SerializedName("image") val imageUrl: String,
    @SerializedName("name") val name: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("order_item_id") val orderItemId: String,
    @SerializedName("product_id") val productId: String,
    @SerializedName("questions") val questions: List<ReviewQuestionDto>,
    @SerializedName("options") val options: List<ReviewOptionDto>

)
