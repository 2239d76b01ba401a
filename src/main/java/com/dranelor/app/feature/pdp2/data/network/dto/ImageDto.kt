/*
 * Gson-mapped Parcelable image entry with a path, an optionText and a type, each null when the
 * JSON omits it.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageDto(
    @SerializedName("path") val path: String? = null,
    @SerializedName("optionText") val optionText: String? = null,
    @SerializedName("type") val type: String? = null
) : Parcelable
