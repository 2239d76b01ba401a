/*
 * One-method listener called with a CartProductEntity to remove.
 */
package com.dranelor.app.feature.cart.presentation.callbacks;

import com.dranelor.app.feature.cart.domain.model.CartProductEntity;

public interface CartRemoveProductCallback {

    void remove(CartProductEntity entity);
}
