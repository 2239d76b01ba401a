/*
 * Wraps the response's last_order object, and lastOrder stays null when that key is absent.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.network.dto

import com.google.gson.annotations.SerializedName

data class LastOrderResponseDto(
    @SerializedName("last_order")
    val lastOrder: LastOrderDto? = null
)
