/*
 * Wraps one non-null ProductEntity as a DisplayableItem, with equality and hash code taken only
 * from the wrapped entity.
 */
package com.dranelor.app.feature.wishlist.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;

import java.util.Objects;

public class EmarsysProductItem implements DisplayableItem {
    @NonNull
    private final ProductEntity productEntity;

    public EmarsysProductItem(@NonNull ProductEntity productEntity) {
        this.productEntity = productEntity;
    }

    @NonNull
    public ProductEntity getProductEntity() {
        return productEntity;
    }




    /**
     * Two items are equal exactly when their wrapped entities are equal by ProductEntity's own
     * equals, so any comparison of these items depends on that class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmarsysProductItem)) return false;
        EmarsysProductItem that = (EmarsysProductItem) o;
        return Objects.equals(getProductEntity(), that.getProductEntity());
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped entity, which keeps the hash consistent with equals.
        return Objects.hash(getProductEntity());
    }
}
