/*
 * Events a picker reports: item out of stock, or add-to-cart confirmed.
 */
package com.dranelor.app.feature.pdp2.presentation.pickermodel;

public enum PickerEvent {
  OUT_OF_STOCK, ADD_TO_CART_CONFIRMED
}
