/*
 * Request body for a contact email, serialized by Gson under the given keys; topic may be null,
 * and the order, tracking and product fields default to null.
 */
package com.dranelor.app.feature.profile.data.model

import com.google.gson.annotations.SerializedName

data class EmailParams(
    @SerializedName("topic") val topic: String?,
    @SerializedName("title") val title: String,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("message") val message: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("tracking_no") val trackingNo: String? = null,
    @SerializedName("product") val product: String? = null
)
