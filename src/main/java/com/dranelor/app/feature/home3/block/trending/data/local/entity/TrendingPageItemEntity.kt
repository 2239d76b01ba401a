/*
 * One row of trending_items that links a page to a product, with the product's columns embedded in
 * the same row. The page and product_id columns are indexed.
 */
package com.dranelor.app.feature.home3.block.trending.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey

@Entity(
        tableName = "trending_items",
        indices = [
            Index("page"),
            Index("product_id")
        ]
)
data class TrendingPageItemEntity @Ignore constructor(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "item_id") var itemId: Long = 0L,
        @ColumnInfo(name = "page") var page: Int = 0,
        @ColumnInfo(name = "product_id") var productId: Long = 0L,
        @Embedded
        var product: ProductEntity? = null
) {
    constructor() : this(0L, 0, 0L, null)
}
