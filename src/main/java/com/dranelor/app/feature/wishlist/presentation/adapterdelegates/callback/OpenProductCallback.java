/*
 * Single-method callback that receives a whole Product object from its caller.
 */
package com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback;

import com.dranelor.app.model.appevent.Product;

public interface OpenProductCallback {
    void open(Product product);
}
