/*
 * List item for a sold-out cart product that holds only the entity. Lombok's @EqualsAndHashCode
 * compares items by that entity alone, and the package-private field is reachable directly from
 * this package.
 */
package com.dranelor.app.feature.cart.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CartProductSoldoutItem implements DisplayableItem {
    @NonNull
    CartProductEntity cartProductEntity;

    public CartProductSoldoutItem(CartProductEntity cartProductEntity) {
        this.cartProductEntity = cartProductEntity;
    }

    @NonNull
    public
    CartProductEntity getCartProductEntity() {
        return cartProductEntity;
    }
}
