/*
 * Contract for the server side of the cart: fetching it as a domain entity, adding a product with
 * a quantity and options, and removing an item or changing its quantity by item id.
 */
package com.dranelor.app.feature.cart.data.repository.remote;

import com.dranelor.app.feature.cart.domain.model.CartEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

public interface RemoteCartDataSource {

    Single<CartEntity> getCart();

    Completable addProduct(String productId, int qty, Map<String, String> options);

    Completable removeProductByItemId(String item_id);

    Completable updateProductQuantityByItemId(String item_id, int qty);

}
