/*
 * One page of trend products as Gson reads it, wrapped by TrendProductsRequestResult, which falls
 * back to 0 when a count is missing. Because it is Serializable, serialVersionUID must stay fixed
 * for serialized copies to keep loading.
 */
package com.dranelor.app.model.trendproducts;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.common.Product;

import java.io.Serializable;

public class TrendProducts implements RequestResult , Serializable {

    private static final long serialVersionUID = -6577164743186527793L;

    @SerializedName("number_products")
    private Integer numberProducts;

    @SerializedName("number_pages")
    private Integer numberPages;

    /**
     * Kept as a String. TrendProductsRequestResult.getCurrentPage turns it into an int with
     * Integer.parseInt, so "2" gives 2.
     */
    @SerializedName("current_page")
    private String currentPage;

    @SerializedName("products")
    private Product[] products;

    public TrendProducts() {
    }

    public Integer getNumberProducs() {
        return numberProducts;
    }

    public Integer getNumberPages() {
        return numberPages;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public Product[] getProduct() {
        return products;
    }

}
