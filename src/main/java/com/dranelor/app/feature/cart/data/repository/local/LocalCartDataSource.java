/*
 * Contract for keeping one cart locally: setCart stores it, getCart reads it back and reset clears
 * it.
 */
package com.dranelor.app.feature.cart.data.repository.local;

import com.dranelor.app.feature.cart.domain.model.CartEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface LocalCartDataSource {

    Completable setCart(CartEntity cartEntity);

    Single<CartEntity> getCart();

    Completable reset();
}
