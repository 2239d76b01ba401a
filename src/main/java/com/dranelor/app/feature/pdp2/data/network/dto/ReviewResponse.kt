/*
 * Holds a page of product reviews as Gson-mapped, parcelable data. A missing list becomes empty.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * One page of a product's reviews (v1 product-review/list/{product_id}); toFeedbackList maps it.
 */
@Parcelize
data class ReviewResponse(
    @SerializedName("data") val data: List<ReviewDto> = emptyList(),
) : Parcelable

/**
 * Holds one review. If the comment or date is absent it stays null, and a missing rating becomes
 * 0.
 */
@Parcelize
data class ReviewDto(
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("createdAt") val createdAt: Date? = null,
    @SerializedName("rating") val rating: Int = 0,
) : Parcelable
