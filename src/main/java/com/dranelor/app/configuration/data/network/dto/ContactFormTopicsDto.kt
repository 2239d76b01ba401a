/*
 * Gson wrapper that reads the contactFormTopics JSON array into topic DTOs.
 */
package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

internal data class ContactFormTopicsDto(
    @SerializedName("contactFormTopics")
    val contactFormTopics: List<ContactFormTopicDto>
)
