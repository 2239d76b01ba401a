/*
 * Groups the store's settings into one read-only value: contact phone details, base image and web
 * URLs, payment methods, shipping pricing, customer prefixes, contact form topics and special
 * themes.
 */
package com.dranelor.app.configuration.domain.model

/**
 * Only shippingSurcharge may be null; contactPhoneNoteEnabled is kept as a String, not a Boolean.
 */
data class StoreConfig(
    val contactPhoneHours: String,
    val contactPhoneNoteEnabled: String,
    val contactPhoneNoteText: String,
    val contactPhoneNoteTitle: String,
    val contactPhoneNumber: String,
    val retailUrl: String,
    val baseImageUrl: String,
    val baseLegacyImageUrl: String,
    val paymentMethods: Map<String, String>,
    val shippingRate:Float,
    val shippingMinPriceForFree:Float,
    val customerPrefixOptions: List<String>,
    val contactFormTopics: List<StoreContactFormTopic>,
    val emarsysRecommendationSuffix: String,
    val webUrl: String,
    val shippingSurcharge: Int?,
    val specialTheme: List<StoreSpecialTheme>
)
