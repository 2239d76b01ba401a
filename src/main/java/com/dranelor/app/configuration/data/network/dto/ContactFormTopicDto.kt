/*
 * Gson model for one contact form topic; mandatory is read as a String and copied unchanged by the
 * mapper.
 */
package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

data class ContactFormTopicDto(
    @SerializedName("key")
    val key: String,

    @SerializedName("label")
    val label: String,

    @SerializedName("mandatory")
    val mandatory: String
)
