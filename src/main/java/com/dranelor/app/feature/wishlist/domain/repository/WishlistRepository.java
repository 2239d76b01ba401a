/*
 * Domain contract for wishlist access. It offers three reads of the list (default, cached only,
 * skipping the cache), add and remove by product id, a synchronous membership check, and streams
 * of item counts and add/remove events. Each WishlistEvent pairs a product id with an ADD or
 * REMOVE type.
 */
package com.dranelor.app.feature.wishlist.domain.repository;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface WishlistRepository {

    Single<List<WishlistProductEntity>> getItems();

    Single<List<WishlistProductEntity>> getItemsCachedOnly();

    Single<List<WishlistProductEntity>> getItemsSkipCache();

    /**
     * add and remove return void, so callers get no completion or error signal from these calls.
     */
    void add(@NonNull String productId);

    void remove(@NonNull String productId);

    boolean isInWishlist(@NonNull String productId);

    Observable<Integer> itemCount();

    Observable<WishlistEvent> events();

    void reset();

    class WishlistEvent {
        private String productId;
        private WishlistEventType type;

        public WishlistEvent(String productId, WishlistEventType type) {
            this.productId = productId;
            this.type = type;
        }

        public String getProductId() {
            return productId;
        }

        public WishlistEventType getType() {
            return type;
        }
    }

    enum WishlistEventType {
        ADD, REMOVE
    }
}
