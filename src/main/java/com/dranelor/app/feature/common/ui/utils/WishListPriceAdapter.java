/*
 * Adapts a WishlistProductEntity to ProductPriceBlockView's price interface, turning its prices
 * into strings and its boolean flag into text.
 */
package com.dranelor.app.feature.common.ui.utils;

import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.view.ProductPriceBlockView;

public class WishListPriceAdapter implements ProductPriceBlockView.PriceDataAdapter {
    private WishlistProductEntity item;

    public WishListPriceAdapter(WishlistProductEntity item) {
        this.item = item;
    }

    @Override
    public String getMsrp() {
        return String.valueOf(item.getMsrp());
    }

    @Override
    public String getPrice() {
        return String.valueOf(item.getPrice());
    }

    @Override
    public String getShowMsrp() {
        // The boolean flag becomes the text "1" when true and "0" when false.
        return item.isShowMsrp() ? "1" : "0";
    }

    @Override
    public int getShowMsrpIndex() {
        return item.getShowMsrpIndex();
    }
}
