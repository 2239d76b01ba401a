/*
 * Holds the store configuration that Gson reads from JSON, with each property bound by
 * @SerializedName to the key of the same name, so a Kotlin property can be renamed without
 * changing the JSON it reads.
 */
package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Several switches, dates and prices arrive as String rather than Boolean, date or number, so
 * callers must parse them. With no no-argument constructor, Gson builds this class without running
 * the Kotlin constructor. A key missing from the JSON therefore leaves a non-null property null,
 * or checkoutShippingSurcharge at 0.
 */
data class StoreConfigDto(
    @SerializedName("contactPhoneHours") val contactPhoneHours: String,
    @SerializedName("contactPhoneNoteEnabled") val contactPhoneNoteEnabled: String,
    @SerializedName("contactPhoneNoteText") val contactPhoneNoteText: String,
    @SerializedName("contactPhoneNoteTitle") val contactPhoneNoteTitle: String,
    @SerializedName("contactPhoneNumber") val contactPhoneNumber: String,
    @SerializedName("contactFormTopics") val contactFormTopics: List<ContactFormTopicDto>,
    @SerializedName("imageCdnUrl") val imageCdnUrl: String,
    @SerializedName("paymentMethods") val paymentMethods: Map<String, String>,
    @SerializedName("currency") val currency: String,
    @SerializedName("customerPrefixOptions") val customerPrefixOptions: List<String>,
    @SerializedName("imageCdnUrlDeprecated") val imageCdnUrlDeprecated: String,
    @SerializedName("recommendationsMapping") val recommendationsMapping: String,
    @SerializedName("deliveryDetailsStartDate") val deliveryDetailsStartDate: String,
    @SerializedName("deliveryDetailsActive") val deliveryDetailsActive: String,
    @SerializedName("deliveryDetailsEventCode") val deliveryDetailsEventCode: String,
    @SerializedName("deliveryDetailsEndDate") val deliveryDetailsEndDate: String,
    @SerializedName("retailUrl") val retailUrl: String,
    @SerializedName("locale") val locale: String,
    @SerializedName("shippingConfigMinPriceForFreeShipping") val shippingConfigMinPriceForFreeShipping: String,
    @SerializedName("shippingConfigShippingRate") val shippingConfigShippingRate: String,
    @SerializedName("webBaseUrl") val webBaseUrl: String,
    @SerializedName("checkoutShippingSurcharge") val checkoutShippingSurcharge: Int,
    @SerializedName("specialTheme") val specialTheme: List<StoreSpecialThemeDto>
)
