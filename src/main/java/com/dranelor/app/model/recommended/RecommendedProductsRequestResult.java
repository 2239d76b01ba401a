/*
 * Gson-mapped reply that holds only a "products" array and presents it through ProductListData as
 * one page with no id, name or filter. The count comes from the array itself, and paging is fixed
 * at page 1 of 1.
 */
package com.dranelor.app.model.recommended;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductListData;

public class RecommendedProductsRequestResult implements RequestResult, ProductListData {
    @SerializedName("products")
    private Product[] products;

    @Override
    public Product[] getProducts() {
        return products;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Counted from the deserialized array rather than from a server field, so five recommended
     * products give 5.
     */
    @Override
    public int getNumberProducts() {
        return products.length;
    }

    @Override
    public int getCurrentPage() {
        return 1;
    }

    @Override
    public int getNumberPages() {
        return 1;
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
