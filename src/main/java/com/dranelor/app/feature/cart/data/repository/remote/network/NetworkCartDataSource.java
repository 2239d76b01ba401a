/*
 * Implements the remote cart operations on top of the Retrofit cart service. Fetching needs a
 * stored user token, then runs the request through RetrofitCacheUtils and maps the response to a
 * domain cart with CartUtils. Adding a product discards the server result and turns failures that
 * AddToCartServerException recognizes into that exception. Removing an item and changing its
 * quantity are passed straight to the service, without the token check.
 */
package com.dranelor.app.feature.cart.data.repository.remote.network;

import android.text.TextUtils;

import com.dranelor.app.feature.cart.data.model.AddToCartParam;
import com.dranelor.app.feature.cart.data.network.CartService;
import com.dranelor.app.feature.cart.data.repository.remote.RemoteCartDataSource;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.feature.cart.domain.exception.AddToCartServerException;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.common.utils.RetrofitCacheUtils;
import com.dranelor.app.prefs.PreferencesProvider;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

public class NetworkCartDataSource implements RemoteCartDataSource {

    private CartService cartService;
    private PreferencesProvider preferencesProvider;

    public NetworkCartDataSource(CartService cartService,
                                 PreferencesProvider preferencesProvider) {
        this.cartService = cartService;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * A null or empty token yields IllegalArgumentException, so andThen never subscribes to the
     * request.
     */
    private Completable checkToken() {
        if (TextUtils.isEmpty(preferencesProvider.getString("key_user_token"))) {
            return Completable.error(new IllegalArgumentException("No user token"));
        }
        return Completable.complete();
    }

    @Override
    public Single<CartEntity> getCart() {
        // The token is checked when getCart is called, not when the result is subscribed. A Single
        // built while no token was stored keeps failing even after one is saved.
        return checkToken()
                .andThen(RetrofitCacheUtils.doCachedApiCall("Cart.get()", cartService.getCart())
                        .map(CartUtils::createFromResponse));
    }

    @Override
    public Completable addProduct(String productId, int qty, Map<String, String> options) {
        // The constructor takes the options before the quantity, unlike this method's parameters.
        AddToCartParam body = new AddToCartParam(productId, options, qty);
        return cartService.addProduct(body)
                .toCompletable()
                .onErrorResumeNext(throwable -> {
                    // Only matching errors are wrapped in the cart-specific exception; all others
                    // pass on unchanged.
                    if (AddToCartServerException.isMatch(throwable)) {
                        AddToCartServerException exception = new AddToCartServerException(throwable);
                        return Completable.error(exception);
                    } else {
                        return Completable.error(throwable);
                    }
                });
    }

    @Override
    public Completable removeProductByItemId(String item_id) {
        return cartService.removeProductByItemId(item_id);
    }

    @Override
    public Completable updateProductQuantityByItemId(String item_id, int qty) {
        return cartService.updateProductQuantityByItemId(item_id, qty);
    }

}
