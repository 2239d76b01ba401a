/*
 * Holds wishlist products in a plain in-memory list. setItems replaces the whole list and getItems
 * emits it; both finish at once on the calling thread, with no scheduler.
 */
package com.dranelor.app.feature.wishlist.data.repository.local;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class InMemoryLocalWishlistDataSource implements LocalWishlistDataSource {

    private List<WishlistProductEntity> localItems;

    public InMemoryLocalWishlistDataSource() {
        this.localItems = new ArrayList<>();
    }

    @Override
    public Completable setItems(@NonNull List<WishlistProductEntity> items) {
        // May be given the list returned by getItems. It is copied before clear() empties the
        // store.
        List<WishlistProductEntity> copy = new ArrayList<>(items);
        this.localItems.clear();
        this.localItems.addAll(copy);
        return Completable.complete();
    }

    @Override
    public Single<List<WishlistProductEntity>> getItems() {
        // Emits the store's own list rather than a copy, so a caller that keeps it sees the
        // changes made by later setItems calls.
        return Single.just(this.localItems);
    }

}
