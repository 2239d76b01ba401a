/*
 * Callback reporting a removed cart product with its list position and an int code; the constants
 * define codes 0 to 2.
 */
package com.dranelor.app.feature.cart.presentation.adapterdelegates.callbacks;

import com.dranelor.app.feature.cart.domain.model.CartProductEntity;

public interface CartProductItemRemoveCallback {

    int REMOVED_NONE = 0;
    int REMOVED_FROM_CART = 1;
    int REMOVED_FROM_WISHLIST = 2;

    void remove(CartProductEntity cartProductEntity, int position, int removedFrom);
}
