/*
 * Count of reviews for one rating value; toRatingDistribution turns a list of these into
 * percentage shares.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReviewCountByRatingDto(
    @SerializedName("rating") val rating: Int,
    @SerializedName("count") val count: Int,
) : Parcelable
