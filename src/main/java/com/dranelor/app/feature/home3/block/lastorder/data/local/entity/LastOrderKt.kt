/*
 * A null last order, or one whose two ids are both zero, counts as empty.
 */
@file:JvmName("LastOrderKt")

package com.dranelor.app.feature.home3.block.lastorder.data.local.entity

fun LastOrder?.isEmpty(): Boolean {
    return this == null || (orderId == 0L && orderIncrementId == 0L)
}
