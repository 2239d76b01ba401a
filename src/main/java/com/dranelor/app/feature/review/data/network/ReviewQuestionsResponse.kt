/*
 * Result of the questions fetch; data is nullable, so callers must handle a missing review_data.
 */
package com.dranelor.app.feature.review.data.network

import com.google.gson.annotations.SerializedName

data class ReviewQuestionsResponse(
    @SerializedName("review_data") val data: ReviewDetailsDto?,
    @SerializedName("success") val success: Boolean
)
