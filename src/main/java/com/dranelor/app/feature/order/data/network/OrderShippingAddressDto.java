package com.dranelor.app.feature.order.data.network;

import com.dranelor.app.model.checkout.DefaultBilling;

/**
 * The shipping address of an order, in the stored address shape (street lines,
 * postcode, city).
 */
public class OrderShippingAddressDto extends DefaultBilling {
}
