/*
 * Contract for the remote wishlist store: reads the entries as a Single list, and adds or removes
 * one by product id as Completables.
 */
package com.dranelor.app.feature.wishlist.data.repository.remote;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface RemoteWishlistDataSource {

    Single<List<WishlistProductEntity>> getItems();

    Completable add(@NonNull String productId);

    Completable remove(@NonNull String productId);
}
