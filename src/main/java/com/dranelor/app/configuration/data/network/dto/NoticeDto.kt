package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Keys match property names. Both dates arrive as short date strings.
 */
data class NoticeDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("backgroundColor")
    val backgroundColor: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("startDate")
    val startDate: String,

    @SerializedName("endDate")
    val endDate: String,

    @SerializedName("section")
    val section: String,

    @SerializedName("textColor")
    val textColor: String
)
