package com.dranelor.app.model.trendproducts;

import android.support.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.model.common.ProductListData;
import com.dranelor.app.utils.Assert;

import java.io.Serializable;

/**
 * Trend page adapted to ProductListData. pagesNumOverride is serialized too, so an override
 * survives a JSON round trip.
 */
public class TrendProductsRequestResult implements Serializable, RequestResult, ProductListData {

    private static final long serialVersionUID = -6562164755186525593L;


    @SerializedName("trend_products")
    private TrendProducts trendProducts;

    // Internal value
    @SerializedName("pages_num_override")
    private int pagesNumOverride = -1;

    @RestrictTo(RestrictTo.Scope.TESTS)
    public void setTrendProducts(TrendProducts trendProducts) {
        this.trendProducts = trendProducts;
    }

    public TrendProducts getTrendProducts() {
        return trendProducts;
    }

    @Override
    public int getCurrentPage() {
        // Throws NumberFormatException if current_page is absent or not an integer string.
        return Integer.parseInt(trendProducts.getCurrentPage());
    }

    public boolean isLast() {
        // Uses >= so that a current page beyond the total also counts as last.
        return getCurrentPage() >= getNumberPages();
    }

    @Override
    public int getNumberPages() {
        // -1 means no override, so the server's page count is used. A missing one counts as none.
        return pagesNumOverride == -1 ? (trendProducts.getNumberPages() != null ? trendProducts.getNumberPages() : 0) : pagesNumOverride ;
    }

    public void setNumberPages(int value) {
        Assert._assert(value> 0, "Wrong value "+value);
        // With an override, getNumberProducts counts only the products held here, which is correct
        // for one page only.
        Assert._assert(value == 1, "Only 1 page supported, need update getNumberProducts() method for other values");
        pagesNumOverride = value;
    }

    @Override
    public int getNumberProducts() {
        // Example: with the override set and 20 products loaded, this returns 20, whatever
        // number_products said. Without it, a missing number_products counts as none.
        return pagesNumOverride == -1 ? (trendProducts.getNumberProducs() != null ? trendProducts.getNumberProducs() : 0) :  trendProducts.getProduct().length;
    }

    @Override
    public ProductAdapter[] getProducts() {
        return trendProducts.getProduct();
    }

    /**
     * Do nothing.
     *
     * @return null
     */
    @Override
    public String getId() {
        return null;
    }

    /**
     * Do nothing.
     *
     * @return null
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * Do nothing.
     *
     * @return null
     */
    @Override
    public Filter getFilter() {
        return null;
    }
}
