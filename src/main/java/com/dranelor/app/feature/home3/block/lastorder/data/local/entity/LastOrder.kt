/*
 * Holds an order row plus its items, which Room loads from last_order_item rows whose order_id
 * matches this order's.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.local.entity

import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Relation

data class LastOrder @Ignore constructor(
    @Relation(
        entity = LastOrderItemEntity::class,
        entityColumn = "order_id",
        parentColumn = "order_id"
    )
    var items: List<LastOrderItem>? = emptyList()
) : LastOrderEntity()
