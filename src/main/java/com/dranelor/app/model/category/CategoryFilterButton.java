/*
 * Gson fills one price filter button from JSON: minimum and maximum price, plus the threshold read
 * from the price_threshold key. Missing keys leave zero.
 */
package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;

/**
 * Price filter button of a category style.
 */
public class CategoryFilterButton {

    @SerializedName("min_price")
    private int minPrice;
    @SerializedName("max_price")
    private int maxPrice;
    @SerializedName("price_threshold")
    private int treshold;

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getTreshold() {
        return treshold;
    }

}
