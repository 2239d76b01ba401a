/*
 * Gson maps a JSON reply with a single boolean "success" field onto this class.
 */
package com.dranelor.app.feature.review.data.network

import com.google.gson.annotations.SerializedName

data class ReviewResponse(
        @SerializedName("success")
        val success: Boolean
)
