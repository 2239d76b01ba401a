/*
 * Gson-mapped Parcelable attribute that holds a code and a list of string values, with companion
 * constants for known code strings.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AttributeDto(
    @SerializedName("code") val code: String? = null,
    @SerializedName("value") val value: List<String>? = null
) : Parcelable {
    /**
     * These are compile-time constants meant to be compared against code rather than retyped as
     * literals.
     */
    companion object {
        const val SIZE = "size"
        const val COLOR = "color"
        const val LENGTH = "length"
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val DIAMETER = "diameter"
        const val DEPTH = "depth"
        const val WEIGHT = "weight"
        const val SHOW_COUNTDOWN = "show_countdown"
        /**
         * The constant name reads MRSP but its string is show_msrp, so it only matches that exact
         * spelling.
         */
        const val SHOW_MRSP = "show_msrp"
        const val CARE = "care"
        const val MATERIAL = "material"
        const val PLUS_SIZE_ONLY = "plus_size_only"
        const val SEASONALITY = "seasonality"
        const val SIZE_CHART = "size_chart"
        const val MORE_DETAILS = "more_details"
        const val SALE = "sale"
        const val MODEL_PRODUCT_SIZE = "model_product_size"
    }
}
