/*
 * Adapts the nested today_deals reply to ProductListData by forwarding id, name, count and
 * products to TodayDeals, with paging fixed at one page and no filter. Each forwarding method
 * needs today_deals to have been present in the JSON.
 */
package com.dranelor.app.model.topdeals;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.model.common.ProductListData;

public class TopDealsRequestResult implements RequestResult, ProductListData {

    @SerializedName("today_deals")
    private TodayDeals todayDeals;

    public TopDealsRequestResult() { }

    public TodayDeals getTodayDeals() {
        return todayDeals;
    }

    @Override
    public String getName() {
        return todayDeals.getName();
    }

    @Override
    public String getId() {
        return todayDeals.getId();
    }

    /**
     * Unboxes the server's Integer, so the count is reported as sent, not taken from the array
     * length.
     */
    @Override
    public int getNumberProducts() {
        return todayDeals.getNumberProducts();
    }

    @Override
    public int getCurrentPage() {
        return 1;
    }

    @Override
    public int getNumberPages() {
        return 1;
    }

    /**
     * A Product[] can be returned here because Java arrays are covariant and Product is a
     * ProductAdapter.
     */
    @Override
    public ProductAdapter[] getProducts() {
        return todayDeals.getProduct();
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
