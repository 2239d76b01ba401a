/*
 * Converts the network DTO tree for the last order into local entities, level by level: response
 * to order, order to items, and item to options. Each function creates a fresh entity and fills
 * its fields by passing safe-call reads through the Format normalize helpers. Each parent passes
 * its own id down, so items carry the order's orderId and options carry their item's orderItemId.
 * Only the top-level function can return null; the others build an entity even from a null
 * receiver.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.utils

import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItem
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemOptionEntity
import com.dranelor.app.feature.home3.block.lastorder.data.network.dto.LastOrderDto
import com.dranelor.app.feature.home3.block.lastorder.data.network.dto.LastOrderItemDto
import com.dranelor.app.feature.home3.block.lastorder.data.network.dto.LastOrderItemOptionDto
import com.dranelor.app.feature.home3.block.lastorder.data.network.dto.LastOrderResponseDto
import com.dranelor.app.utils.Format

/**
 * LastOrderMapper
 * Home screen section
 */

fun LastOrderResponseDto?.toLastOrder(): LastOrder? {
    // Yields null when the response or its lastOrder is null; otherwise the order entity built by
    // the order mapper.
    return this
        ?.lastOrder
        ?.toEntity()
}

/**
 * The receiver is nullable, so a null DTO still produces a LastOrder whose fields come from the
 * Format helpers given null.
 */
fun LastOrderDto?.toEntity(): LastOrder {
    val lastOrder = LastOrder()

    //order fields
    lastOrder.orderId = Format.normalizeLong(this?.orderId)
    // orderId is assigned before the items are mapped because each item copies lastOrder.orderId;
    // items stays null when orderItems is null.
    lastOrder.orderIncrementId = Format.normalizeLong(this?.orderIncrementId)
    lastOrder.orderDate = Format.normalizeStr(this?.orderDate)
    lastOrder.status = Format.normalizeStr(this?.status)

    //order items
    lastOrder.items = this
        ?.orderItems
        ?.map { it.toEntity(orderId = lastOrder.orderId) }

    return lastOrder
}

/**
 * The parent key comes from the caller, not from the DTO, so items always match the order they
 * were mapped under.
 */
fun LastOrderItemDto?.toEntity(orderId: Long): LastOrderItem {
    val item = LastOrderItem()

    //order item fields
    item.orderId = orderId
    item.orderItemId = Format.normalizeLong(this?.orderItemId)
    item.productId = Format.normalizeLong(this?.productId)
    item.sku = Format.normalizeStr(this?.sku)
    item.name = Format.normalizeStr(this?.name)
    // Quantities are normalized as Long and narrowed with toInt, so values outside the Int range
    // wrap.
    item.qtyOrdered = Format.normalizeLong(this?.qtyOrdered).toInt()
    item.qtyShipped = Format.normalizeLong(this?.qtyShipped).toInt()
    item.qtyRefunded = Format.normalizeLong(this?.qtyRefunded).toInt()
    item.qtyCanceled = Format.normalizeLong(this?.qtyCanceled).toInt()
    // Prices are normalized as Double and narrowed to Float, losing precision beyond about seven
    // significant digits.
    item.priceInclTax = Format.normalizeDouble(this?.priceInclTax).toFloat()
    item.rowTotalInclTax = Format.normalizeDouble(this?.rowTotalInclTax).toFloat()
    item.customerEadFrom = Format.normalizeLong(this?.customerEadFrom).toInt()
    item.customerEadTo = Format.normalizeLong(this?.customerEadTo).toInt()
    item.logisticTimeMeasure = Format.normalizeStr(this?.logisticTimeMeasure)
    item.thumbnailPath = Format.normalizeStr(this?.thumbnailPath)
    item.thumbnailPathCdn = Format.normalizeStr(this?.thumbnailPathCdn)

    //order item options
    item.options = this
        ?.productOptions
        ?.map { it.toEntity(orderItemId = item.orderItemId) }

    // The options list stays null when productOptions is null; orderItemId is set before the
    // options are mapped because each option copies it.
    return item
}

fun LastOrderItemOptionDto?.toEntity(orderItemId: Long): LastOrderItemOptionEntity {
    val option = LastOrderItemOptionEntity()

    //order item option fields
    option.orderItemId = orderItemId
    option.label = Format.normalizeStr(this?.label)
    option.value = Format.normalizeStr(this?.value)

    return option
}
