/*
 * Gson fills this DTO from last order JSON. Ids and the date stay nullable strings, and a key that
 * is missing leaves its field null.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.network.dto

import com.google.gson.annotations.SerializedName

data class LastOrderDto(

        @SerializedName("order_id") val orderId: String? = null,
        @SerializedName("order_increment_id") val orderIncrementId: String? = null,
        @SerializedName("order_date") val orderDate: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("order_items") val orderItems: List<LastOrderItemDto>? = null
) {
    /**
     * EMPTY has every field null.
     */
    companion object {
        val EMPTY =
                LastOrderDto()
    }

}
