/*
 * Holds one product as read from JSON by Gson, each property bound to its JSON key through
 * @SerializedName, and can be passed between Android components as a Parcelable. Missing numbers
 * stay zero, flags false, and strings, lists and the date null.
 */
package com.dranelor.app.feature.pdp2.data.network.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductDto(
    @SerializedName("amountSold") val amountSold: Int = 0,
    @SerializedName("stock") val stock: Int = 0,
    @SerializedName("images") val images: List<ImageDto>? = null,
    @SerializedName("ratingAverage") val ratingAverage: Float = 0f,
    @SerializedName("reviewCount") val reviewCount: Int = 0,
    @SerializedName("reviewCountByRating") val reviewCountByRating: List<ReviewCountByRatingDto>? = null,
    @SerializedName("attributes") val attributes: List<AttributeDto>? = null,
    @SerializedName("attributesConfigurable") val attributesConfigurable: List<AttributeConfigurableDto>? = null,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("price") val price: Float = 0f,
    @SerializedName("name") val name: String? = null,
    @SerializedName("msrp") val msrp: Float = 0f,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("enabledFrom") val enabledFrom: Date? = null,
    @SerializedName("showMsrp") val showMsrp: Boolean = false,
    @SerializedName("showMsrpIndex") val showMsrpIndex: Boolean = false,
    @SerializedName("discount") val discount: Int = 0,
    @SerializedName("imageBasePath") val imageBasePath: String? = null,
    @SerializedName("imagesStatic") val imagesStatic: List<ImagesStaticDto>? = null,
    @SerializedName("customerEadFrom") val customerEadFrom: Int = 0,
    @SerializedName("customerEadTo") val customerEadTo: Int = 0,
    @SerializedName("highlights") val highlights: List<String>? = null,
    @SerializedName("producer") val producer: String? = null,
    @SerializedName("url") val url: String? = null
): Parcelable
