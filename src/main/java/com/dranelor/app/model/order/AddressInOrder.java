package com.dranelor.app.model.order;

/**
 * One address of a detailed order, under "shipping_address" or "billing_address". No screen reads
 * its fields yet, so none are mapped.
 */
public class AddressInOrder {
}
