/*
 * Room row for one order in the last_order table.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore

/**
 * order_id is the only key, so a REPLACE insert with the same id overwrites that row.
 */
@Entity(
    tableName = "last_order",
    primaryKeys = ["order_id"]
)
open class LastOrderEntity @Ignore constructor(
    @ColumnInfo(name = "order_id")
    var orderId: Long = 0L,
    @ColumnInfo(name = "order_increment_id")
    var orderIncrementId: Long = 0L,
    @ColumnInfo(name = "status")
    var status: String? = null,
    @ColumnInfo(name = "order_date")
    var orderDate: String? = null
)
