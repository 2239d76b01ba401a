/*
 * List item carrying the whole CartEntity, from which the grand-total row reads shipping, total,
 * savings and delivery dates. Lombok compares items by that entity.
 */
package com.dranelor.app.feature.cart.presentation.model;

import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CartTotalItem implements DisplayableItem {

    private CartEntity cartEntity;

    public CartTotalItem(CartEntity cartEntity) {
        this.cartEntity = cartEntity;
    }

    public CartEntity getCartEntity() {
        return cartEntity;
    }
}
