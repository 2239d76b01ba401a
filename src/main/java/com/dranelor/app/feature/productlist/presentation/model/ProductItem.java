/*
 * Wraps a single product entity as a DisplayableItem so that products can share one list with
 * banners, notices and other rows.
 */
package com.dranelor.app.feature.productlist.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;

public class ProductItem implements DisplayableItem {

    @NonNull
    private final ProductEntity productEntity;

    public ProductItem(@NonNull ProductEntity productEntity) {
        // The entity is kept by reference and returned unchanged.
        this.productEntity = productEntity;
    }

    @NonNull
    public ProductEntity getProductEntity() {
        return productEntity;
    }
}
