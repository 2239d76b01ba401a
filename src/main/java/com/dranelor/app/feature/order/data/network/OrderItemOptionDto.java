package com.dranelor.app.feature.order.data.network;

import com.dranelor.app.model.order.lastorder.ProductOption;

/**
 * One "label: value" option of an ordered item, the same shape as the last order's product option.
 */
public class OrderItemOptionDto extends ProductOption {
}
