/*
 * Single-method callback that receives a product id string from its caller.
 */
package com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback;

public interface AddToCartCallback {
    void add(String productId);
}
