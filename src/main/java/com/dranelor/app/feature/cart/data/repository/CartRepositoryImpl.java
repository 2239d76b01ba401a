/*
 * Keeps the current cart in a BehaviorSubject that observers subscribe to, and refreshes it from
 * the remote source. Each fetch writes the server cart into the local source, reads it back and
 * publishes the result. On connectivity errors the cart last stored locally is published instead.
 * The first call to getCartObservable clears local storage and starts a fetch, and reset publishes
 * an empty cart so that the next call fetches again. Adding a product also triggers a fetch, but
 * removing an item or updating its quantity only forwards the request and publishes nothing.
 */
package com.dranelor.app.feature.cart.data.repository;

import com.dranelor.app.feature.cart.data.repository.local.LocalCartDataSource;
import com.dranelor.app.feature.cart.data.repository.remote.RemoteCartDataSource;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.utils.RetrofitUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;

import timber.log.Timber;

public class CartRepositoryImpl implements CartRepository {

    private CompositeDisposable compositeDisposable;
    private RemoteCartDataSource remoteCartDataSource;
    private LocalCartDataSource localCartDataSource;

    /**
     * Replays the latest cart to each new subscriber and holds no value until a fetch succeeds or
     * reset is called.
     */
    private BehaviorSubject<CartEntity> cartSubject = BehaviorSubject.create();
    /**
     * Set only after a successful fetch. While the first fetch is in flight, or after it failed,
     * every call to getCartObservable starts another one.
     */
    private boolean initialized = false;


    public CartRepositoryImpl(CompositeDisposable compositeDisposable,
                              RemoteCartDataSource remoteCartDataSource,
                              LocalCartDataSource localCartDataSource) {
        this.compositeDisposable = compositeDisposable;
        this.remoteCartDataSource = remoteCartDataSource;
        this.localCartDataSource = localCartDataSource;
    }

    @Override
    public Observable<CartEntity> getCartObservable() {
        initialize();
        return cartSubject;
    }

    @Override
    public Observable<Integer> itemCount() {
        return getCartObservable().map(CartEntity::getItemCount);
    }

    @Override
    public Single<CartEntity> getCart() {
        return getCartAndCache();
    }

    @Override
    public Completable add(String productId, int qty, Map<String, String> options) {
        // The cart is refetched only after the add completes. A failed add skips the refetch and
        // its error reaches the caller.
        return remoteCartDataSource.addProduct(productId, qty, options)
                .andThen(getCartAndCache())
                .toCompletable();
    }

    @Override
    public Completable removeProductByItemId(String itemId) {
        return remoteCartDataSource.removeProductByItemId(itemId);
    }

    @Override
    public Completable updateProductQuantityByItemId(String itemId, int qty) {
        return remoteCartDataSource.updateProductQuantityByItemId(itemId, qty);
    }

    @Override
    public void reset() {
        // Cleared before publishing, so the next getCartObservable call fetches the cart anew.
        initialized = false;
        cartSubject.onNext(CartEntity.createEmpty());
        localCartDataSource.reset();
    }

    @Override
    public CartEntity getCachedCart() {
        // Null until a cart has been published.
        return cartSubject.getValue();
    }

    private Single<CartEntity> getCartAndCache() {
        return remoteCartDataSource.getCart()
                .flatMap(cart -> localCartDataSource.setCart(cart)
                        .andThen(localCartDataSource.getCart()))
                .onErrorResumeNext(e -> {
                    if (e instanceof NullPointerException) { // Invalid cart from the server is treated as empty
                        Timber.e(e, "Server returned not valid Cart");
                        return Single.just(CartEntity.createEmpty());
                    } else if (RetrofitUtils.isConnectivityError(e)) {
                        Timber.d(e, "Network error");
                        // If the local source holds no cart, its error is what the subscriber
                        // receives.
                        return localCartDataSource.getCart();
                    } else if (RetrofitUtils.parseHttpException(e) != null) {
                        Timber.d(e, "Server error");
                        return Single.error(e);
                    } else {
                        return Single.error(e);
                    }
                })
                .doOnSuccess(this::updateCart) // Publish to observers
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    private void updateCart(CartEntity cartEntity) {
        initialized = true;
        cartSubject.onNext(cartEntity);
    }

    private void initialize() {
        if (!initialized) {
            // Clearing local storage first keeps an initial connectivity failure from publishing a
            // cart stored before. A failure is only logged, leaving initialized false and the
            // subject without a new value.
            compositeDisposable.add(localCartDataSource.reset()
                    .andThen(getCartAndCache())
                    .subscribe(
                            cart -> Timber.d("Cart initialization finished"),
                            error -> Timber.d(error, "Cart initialization failed")
                    ));
        }
    }

}
