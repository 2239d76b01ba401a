/*
 * Declares the cart data contract: a one-shot cart fetch, a synchronously held cached cart,
 * streams of cart changes and item count, a reset, and reactive add, quantity-update and remove
 * operations keyed by product or item id.
 */
package com.dranelor.app.feature.cart.domain.repository;

import com.dranelor.app.feature.cart.domain.model.CartEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

public interface CartRepository {

    Single<CartEntity> getCart();

    CartEntity getCachedCart();

    Observable<CartEntity> getCartObservable();

    Observable<Integer> itemCount();

    void reset();

    Completable updateProductQuantityByItemId(String itemId, int quantity);

    Completable add(String productId, int quantity, Map<String, String> options);

    Completable removeProductByItemId(String itemId);

}
