/*
 * Contract for a local wishlist store: setItems replaces all stored products at once, and getItems
 * emits the stored products as a single list.
 */
package com.dranelor.app.feature.wishlist.data.repository.local;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface LocalWishlistDataSource {

    Completable setItems(@NonNull List<WishlistProductEntity> items);

    Single<List<WishlistProductEntity>> getItems();

}
