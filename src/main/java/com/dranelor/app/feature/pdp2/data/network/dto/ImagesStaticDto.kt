/*
 * Gson-mapped, parcelable record for one product image: its path, sort position, type, and an
 * option text that the mappers turn into readable form.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImagesStaticDto(
    @SerializedName("path") val path: String? = null,
    @SerializedName("position") val position: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("optionText") val optionText: String? = null,
) : Parcelable
