/*
 * Gson model of one answer choice: shown label and its value.
 */
package com.dranelor.app.feature.review.data.network

import com.google.gson.annotations.SerializedName

data class ReviewOptionDto(
    @SerializedName("label") val label: String,
    @SerializedName("value") val value: String
)
