/*
 * Holds one store from the server: id, code, name, country code and locale, each read from the
 * JSON key of the same name.
 */
package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

data class StoreDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("code")
    val code: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("countryCode")
    val countryCode: String,

    @SerializedName("locale")
    val locale: String
)
