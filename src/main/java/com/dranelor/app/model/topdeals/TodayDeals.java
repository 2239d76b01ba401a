/*
 * Gson-mapped body of the "today_deals" object: an id, a name, a server-sent product count and the
 * product array. The count is an Integer that may be null, and it is never checked against the
 * array length.
 */
package com.dranelor.app.model.topdeals;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.common.Product;

public class TodayDeals implements RequestResult {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("number_products")
    private Integer numberProducts;

    @SerializedName("products")
    private Product[] products;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getNumberProducts() {
        return numberProducts;
    }

    public Product[] getProduct() {
        return products;
    }
}
