/*
 * Gson model of one question; attribute and custom answers may be absent, and custom answers map
 * integer keys to text.
 */
package com.dranelor.app.feature.review.data.network

import com.google.gson.annotations.SerializedName

data class ReviewQuestionDto(
        @SerializedName("attribute") val attribute: String?,
        @SerializedName("id") val id: Int,
        @SerializedName("question_text") val questionText: String,
        @SerializedName("custom_answers") val customAttributes: Map<Int, String>?
)
