/*
 * Room entity for the last_order_item table: one row per ordered product, tied to its order by
 * order_id and carrying quantities, tax-inclusive prices, delivery estimate fields and image
 * paths.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Index

/**
 * Because of the cascade, deleting a last_order row removes its items and changing its order_id
 * updates theirs to match.
 */
@Entity(
    tableName = "last_order_item",
    primaryKeys = ["order_item_id"],
    foreignKeys = [ForeignKey(
        entity = LastOrderEntity::class,
        parentColumns = arrayOf("order_id"),
        childColumns = arrayOf("order_id"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
    indices = [Index("order_id"), Index("order_item_id")]
)
/**
 * Room ignores this constructor; since every parameter has a default, Kotlin also emits a
 * no-argument constructor, and Room fills the var properties. thumbnailPathCdn is stored in column
 * base_image.
 */
open class LastOrderItemEntity @Ignore constructor(
    @ColumnInfo(name = "order_item_id")
    var orderItemId: Long = 0L,
    @ColumnInfo(name = "order_id")
    var orderId: Long = 0L,
    @ColumnInfo(name = "product_id")
    var productId: Long = 0L,
    @ColumnInfo(name = "sku")
    var sku: String? = "",
    @ColumnInfo(name = "name")
    var name: String? = "",
    @ColumnInfo(name = "qty_ordered")
    var qtyOrdered: Int = 0,
    @ColumnInfo(name = "qty_shipped")
    var qtyShipped: Int = 0,
    @ColumnInfo(name = "qty_refunded")
    var qtyRefunded: Int = 0,
    @ColumnInfo(name = "qty_canceled")
    var qtyCanceled: Int = 0,
    @ColumnInfo(name = "price_incl_tax")
    var priceInclTax: Float = 0F,
    @ColumnInfo(name = "row_total_incl_tax")
    var rowTotalInclTax: Float = 0F,
    @ColumnInfo(name = "customer_ead_from")
    var customerEadFrom: Int = 0,
    @ColumnInfo(name = "customer_ead_to")
    var customerEadTo: Int = 0,
    @ColumnInfo(name = "logistic_time_measure")
    var logisticTimeMeasure: String? = "",
    @ColumnInfo(name = "thumbnail_path")
    var thumbnailPath: String? = "",
    @ColumnInfo(name = "base_image")
    var thumbnailPathCdn: String? = ""
)
