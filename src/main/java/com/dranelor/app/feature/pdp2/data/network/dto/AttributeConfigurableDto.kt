/*
 * Gson-mapped Parcelable for one configurable option: the child id, the attribute and option
 * identifiers with their text, the stock, the customerEadFrom/To pair and a price increase.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and fields missing from the
 * JSON keep zero or null.
 */
@Parcelize
data class AttributeConfigurableDto(
    @SerializedName("childId") val childId: Int = 0,
    @SerializedName("attributeId") val attributeId: String? = null,
    @SerializedName("attributeCode") val attributeCode: String? = null,
    @SerializedName("optionId") val optionId: String? = null,
    @SerializedName("optionText") val optionText: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("customerEadFrom") val customerEadFrom: Int = 0,
    @SerializedName("customerEadTo") val customerEadTo: Int = 0,
    @SerializedName("stock") val stock: Int = 0,
    @SerializedName("priceIncrease") val priceIncrease: Float = 0.0f
) : Parcelable
