/*
 * A product list helper whose data is pushed in instead of loaded. injectProducts stores the list
 * and calls refreshData. The displayed count is capped at maxCount, and the product models come
 * from Pdp2ProductMapper, which is given the same data and cap.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ProductMapper;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.model.common.Product;

import java.util.List;

public abstract class BasePreloadedProductListDataHelper extends BaseDataHelper {

    private final String title;
    private final int maxCount;
    /**
     * Stays null until injectProducts is called, and until then the count is 0.
     */
    private List<ProductEntity> data;

    BasePreloadedProductListDataHelper(Pdp2MainFragment host,
                                       String title,
                                       int maxCount) {
        super(host);
        this.title = title;
        this.maxCount = maxCount;
    }

    @Override
    public void init() {

    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    protected List<Product> getProducts() {
        return Pdp2ProductMapper.alignProductList(data, maxCount);
    }

    @Override
    protected int getProductCount() {
        // For example, with maxCount 4, a list of 10 entities shows 4 and a list of 2 shows 2.
        return data == null ? 0 : Math.min(maxCount, data.size());
    }

    public void injectProducts(List<ProductEntity> data) {
        this.data = data;
        refreshData();
    }
}
