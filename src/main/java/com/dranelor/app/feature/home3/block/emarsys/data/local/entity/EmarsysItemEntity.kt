/*
 * Room entity linking a product to a category in emarsys_item, with the product's columns embedded
 * in the same row. A row is unique per product id and category type. Deleting or renaming a
 * category cascades to its items, and both key columns are indexed for lookups.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Index

import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.toSerializedName

@Entity(
    tableName = EmarsysItemEntity.TABLE_NAME,
    primaryKeys = [
        EmarsysItemEntity.COLUMN_PRODUCT_ID,
        EmarsysItemEntity.COLUMN_CATEGORY_TYPE
    ], foreignKeys = [ForeignKey(
        entity = EmarsysCategoryEntity::class,
        parentColumns = [EmarsysCategoryEntity.COLUMN_CATEGORY_TYPE],
        childColumns = [EmarsysItemEntity.COLUMN_CATEGORY_TYPE],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],

    indices = [
        Index(
            value = [EmarsysItemEntity.COLUMN_CATEGORY_TYPE]
        ),
        Index(
            value = [EmarsysItemEntity.COLUMN_PRODUCT_ID]

        )
    ]
)
data class EmarsysItemEntity @Ignore constructor(

    @field:ColumnInfo(name = COLUMN_CATEGORY_TYPE)
    var categoryType: String = EmarsysCategoryType.CART.toSerializedName(),

    @field:ColumnInfo(name = COLUMN_PRODUCT_ID)
    var productId: Long = 0L

) {
    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode or copy; its
     * columns are stored in this table.
     */
    @Embedded
    var product: EmarsysProductEntity? = null

    companion object {

        const val TABLE_NAME = "emarsys_item"
        /**
         * Reuses the category's column name so the foreign key and EmarsysCategory's relation
         * match.
         */
        const val COLUMN_CATEGORY_TYPE = EmarsysCategoryEntity.COLUMN_CATEGORY_TYPE
        const val COLUMN_PRODUCT_ID = "product_id"

    }
}
