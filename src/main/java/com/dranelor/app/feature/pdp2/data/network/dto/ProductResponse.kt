/*
 * Gson envelope holding the single product under the data key, read by toProductDetailResult.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductResponse(
    @SerializedName("data") val data: ProductDto,
) : Parcelable
