/*
 * A list row that wraps header data for a banner. Implementing DisplayableItem lets it sit in the
 * same item list as products and other row types.
 */
package com.dranelor.app.feature.productlist.presentation.model;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.presenter.datareceiver.ProductListHeaderData;

public class ChristmasBannerItem implements DisplayableItem {

    @NonNull
    private final ProductListHeaderData headerData;

    /**
     * The header data is held for the row's lifetime; no copy is made.
     */
    public ChristmasBannerItem(@NonNull ProductListHeaderData headerData) {
        this.headerData = headerData;
    }

    @NonNull
    public ProductListHeaderData getHeaderData() {
        return headerData;
    }
}
