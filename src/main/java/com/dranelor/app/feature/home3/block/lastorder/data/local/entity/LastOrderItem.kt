/*
 * Holds one order item row plus its options, which Room loads from last_order_item_option rows
 * whose order_item_id matches this item's.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.local.entity

import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Relation

data class LastOrderItem @Ignore constructor(
    @Relation(
        entity = LastOrderItemOptionEntity::class,
        entityColumn = "order_item_id",
        parentColumn = "order_item_id"
    )
    var options: List<LastOrderItemOptionEntity>? = emptyList()
) : LastOrderItemEntity()
