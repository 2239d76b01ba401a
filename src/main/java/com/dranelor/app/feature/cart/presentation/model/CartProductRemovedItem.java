/*
 * List item for a removed cart product, holding the entity and an int recording where it was
 * removed from. Lombok derives equals and hashCode from both fields, so the same entity with
 * different removedFrom values gives unequal items.
 */
package com.dranelor.app.feature.cart.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CartProductRemovedItem implements DisplayableItem {

    @NonNull
    private CartProductEntity cartProductEntity;
    private int removedFrom;

    public CartProductRemovedItem(CartProductEntity cartProductEntity, int removedFrom) {
        this.cartProductEntity = cartProductEntity;
        this.removedFrom = removedFrom;
    }

    @NonNull
    public CartProductEntity getCartProductEntity() {
        return cartProductEntity;
    }

    public int getRemovedFrom() {
        return removedFrom;
    }
}
