/*
 * Holds one non-null WishlistProductEntity as a DisplayableItem. It overrides neither equals nor
 * hashCode, so two items compare by identity even when they wrap equal entities.
 */
package com.dranelor.app.feature.wishlist.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;

public class WishListItem implements DisplayableItem {
    @NonNull
    private final WishlistProductEntity item;

    public WishListItem(@NonNull WishlistProductEntity item) {
        this.item = item;
    }

    @NonNull
    public WishlistProductEntity getItem() {
        return item;
    }
}
