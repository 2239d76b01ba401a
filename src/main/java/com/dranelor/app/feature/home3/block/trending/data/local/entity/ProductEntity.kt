/*
 * Room entity for the products table, keyed by id. The same fields also appear as columns of
 * trending_items through TrendingPageItemEntity's @Embedded product.
 */
package com.dranelor.app.feature.home3.block.trending.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "products"
)
data class ProductEntity @Ignore constructor(
        @PrimaryKey
        @ColumnInfo(name = "id") var productId: Long = 0L,
        @ColumnInfo(name = "name") var name: String? = null,
        @ColumnInfo(name = "price") var price: Float = 0f,
        @ColumnInfo(name = "thumb") var thumb: String? = null,
        @ColumnInfo(name = "discount") var discount: Int = 0,
        @ColumnInfo(name = "msrp") var msrp: Float = 0f,
        @ColumnInfo(name = "show_msrp") var showMsrp: Boolean = false,
        @ColumnInfo(name = "show_msrp_index") var showMsrpIndex: Int = 0,
        @ColumnInfo(name = "sku") var sku: String? = ""
) {
    constructor() : this(0L, null, 0f, null, 0, 0f, false, 0, null)
}
