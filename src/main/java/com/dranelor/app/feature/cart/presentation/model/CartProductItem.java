/*
 * List item wrapping one cart product entity. Lombok's @Data derives equals, hashCode and toString
 * from that entity, so two items are equal exactly when their entities are equal.
 */
package com.dranelor.app.feature.cart.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import lombok.Data;

@Data
public class CartProductItem implements DisplayableItem {

    @NonNull
    private final CartProductEntity cartProductEntity;

    public CartProductItem(CartProductEntity cartProductEntity) {
        this.cartProductEntity = cartProductEntity;
    }

    @NonNull
    public CartProductEntity getCartProductEntity() {
        return cartProductEntity;
    }
}
