/*
 * A list row that embeds another product list. It carries the list's query info, a display name
 * and an integer limit, and is placed in a mixed DisplayableItem list beside the other row types.
 */
package com.dranelor.app.feature.productlist.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;

public class EmbeddedProductList2Item implements DisplayableItem {

    @NonNull
    private final ProductListInfo productListInfo;

    @NonNull
    private final String name;

    private final int limit;

    /**
     * All three values are stored as given. No range is checked on limit, so zero or negative
     * values pass through unchanged.
     */
    public EmbeddedProductList2Item(@NonNull ProductListInfo productListInfo, @NonNull String name, int limit) {
        this.productListInfo = productListInfo;
        this.name = name;
        this.limit = limit;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public ProductListInfo getProductListInfo() {
        return productListInfo;
    }

    public int getLimit() {
        return limit;
    }
}
