/*
 * Describes one line item of an order as Gson reads it from JSON. Each property is bound to a
 * snake_case key through @SerializedName, and @Expose keeps it included when Gson is set to skip
 * unannotated fields. Every property is nullable with a null default, so a key missing from the
 * payload leaves that property null.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Quantities, prices and the customer_ead range arrive as strings that callers must parse.
 * thumbnailPathCdn is read from the base_image key, apart from thumbnailPath, and productOptions
 * holds label and value pairs.
 */
data class LastOrderItemDto(
    @SerializedName("order_item_id")
    @Expose
    val orderItemId: String? = null,
    @SerializedName("product_id")
    @Expose
    val productId: String? = null,
    @SerializedName("sku")
    @Expose
    val sku: String? = null,
    @SerializedName("name")
    @Expose
    val name: String? = null,
    @SerializedName("qty_ordered")
    @Expose
    val qtyOrdered: String? = null,
    @SerializedName("qty_shipped")
    @Expose
    val qtyShipped: String? = null,
    @SerializedName("qty_refunded")
    @Expose
    val qtyRefunded: String? = null,
    @SerializedName("qty_canceled")
    @Expose
    val qtyCanceled: String? = null,
    @SerializedName("price_incl_tax")
    @Expose
    val priceInclTax: String? = null,
    @SerializedName("row_total_incl_tax")
    @Expose
    val rowTotalInclTax: String? = null,
    @SerializedName("customer_ead_from")
    @Expose
    val customerEadFrom: String? = null,
    @SerializedName("customer_ead_to")
    @Expose
    val customerEadTo: String? = null,
    @SerializedName("logistic_time_measure")
    @Expose
    val logisticTimeMeasure: String? = null,
    @SerializedName("thumbnail_path")
    @Expose
    val thumbnailPath: String? = null,
    @SerializedName("base_image")
    @Expose
    val thumbnailPathCdn: String? = null,
    @SerializedName("product_options")
    @Expose
    val productOptions: List<LastOrderItemOptionDto>? = null
)
