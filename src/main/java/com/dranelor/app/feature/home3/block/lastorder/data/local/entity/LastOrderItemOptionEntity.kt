/*
 * Defines a Room table of label and value option rows, each tied to one LastOrderItemEntity row
 * through order_item_id, so deleting or changing that parent key cascades to its options.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey

/**
 * The index on order_item_id keeps foreign key checks and cascades from scanning the whole table.
 */
@Entity(tableName = "last_order_item_option",
        indices = [Index("order_item_id")],
        foreignKeys = [(ForeignKey(entity = LastOrderItemEntity::class,
                parentColumns = arrayOf("order_item_id"),
                childColumns = arrayOf("order_item_id"),
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE))])
/**
 * Every parameter has a default, and an id of 0 lets Room generate one on insert.
 */
data class LastOrderItemOptionEntity @Ignore constructor(
        @ColumnInfo(name = "order_item_id") var orderItemId: Long = 0,

        @ColumnInfo(name = "label") var label: String? = "",
        @ColumnInfo(name = "value") var value: String? = "",
        @ColumnInfo(name = "option_id")
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0
)
