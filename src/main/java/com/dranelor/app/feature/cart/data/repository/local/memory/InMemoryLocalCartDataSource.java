/*
 * Holds a single cart in a field. Writes and clears complete at once, and reads fail with an error
 * while no cart is stored.
 */
package com.dranelor.app.feature.cart.data.repository.local.memory;

import com.dranelor.app.feature.cart.data.repository.local.LocalCartDataSource;
import com.dranelor.app.feature.cart.domain.model.CartEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

public class InMemoryLocalCartDataSource implements LocalCartDataSource {

    /**
     * Null before the first setCart and again after reset.
     */
    private CartEntity cartEntity;

    @Override
    public Completable setCart(CartEntity cartEntity) {
        // The field changes when setCart is called, not when the returned Completable is
        // subscribed.
        this.cartEntity = cartEntity;
        return Completable.complete();
    }

    @Override
    public Single<CartEntity> getCart() {
        // A null passed to setCart counts as no cart, so later reads fail.
        if (cartEntity != null) {
            return Single.just(cartEntity);
        } else {
            return Single.error(new Throwable("Cart is not found in LocalCartRepository"));
        }
    }

    @Override
    public Completable reset() {
        cartEntity = null;
        return Completable.complete();
    }
}
