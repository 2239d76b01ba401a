/*
 * Exposes a ProductAdapter's price data to ProductPriceBlockView by passing each of the four
 * values straight through, with no conversion.
 */
package com.dranelor.app.feature.common.ui.utils;

import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.view.ProductPriceBlockView;

public class PriceAdapter implements ProductPriceBlockView.PriceDataAdapter {
    /**
     * Set once in the constructor; every getter reads through it on each call, so later changes to
     * the wrapped item show up.
     */
    private final ProductAdapter item;

    public PriceAdapter(ProductAdapter item) {
        this.item = item;
    }

    @Override
    public String getMsrp() {
        return item.getMsrp();
    }

    @Override
    public String getPrice() {
        return item.getPrice();
    }

    @Override
    public String getShowMsrp() {
        return item.getShowMsrp();
    }

    @Override
    public int getShowMsrpIndex() {
        return item.getShowMsrpIndex();
    }
}
