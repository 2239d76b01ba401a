/*
 * Defines the Room table emarsys_product, with one row per product keyed by its id, holding
 * display fields such as name, price, thumbnail, discount, MSRP and SKU.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

/**
 * Room ignores this constructor, but every parameter has a default, so Kotlin also emits a
 * no-argument constructor, and the var properties can then be set field by field.
 */
@Entity(tableName = "emarsys_product")
data class EmarsysProductEntity @Ignore constructor(
           @ColumnInfo(name = "id") @PrimaryKey var productId: Long = 0,
           @ColumnInfo(name = "name") var name: String? = null,
           @ColumnInfo(name = "price") var price: Float = 0f,
           @ColumnInfo(name = "thumb") var thumb: String? = null,
           @ColumnInfo(name = "discount") var discount: Int = 0,
           @ColumnInfo(name = "msrp") var msrp: Float = 0f,
           @ColumnInfo(name = "show_msrp") var showMrsp: Boolean = false,
           @ColumnInfo(name = "show_msrp_index") var showMsrpIndex: Int = 0,
           @ColumnInfo(name = "sku") var sku: String? = null
)
