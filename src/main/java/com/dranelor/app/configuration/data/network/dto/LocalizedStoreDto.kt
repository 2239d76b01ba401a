/*
 * Gson model for one localized store entry; the mapper turns localeTitle into the Store name and
 * countryCodeIsoAlpha2 into its countryCode.
 */
package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

data class LocalizedStoreDto(
    @SerializedName("storeId")
    val storeId: Int,

    @SerializedName("storeCode")
    val storeCode: String,

    @SerializedName("locale")
    val locale: String,

    @SerializedName("localeTitle")
    val localeTitle: String,

    @SerializedName("countryCodeIsoAlpha2")
    val countryCodeIsoAlpha2: String
)
