/*
 * Gson fills this special category banner from the JSON keys named in @SerializedName. The getters
 * only return the stored values, and Lombok generates equals and hashCode over all seven fields.
 */
package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.internal.Gender;

import lombok.EqualsAndHashCode;

/**
 * Special banner of a category.
 */
@EqualsAndHashCode
public class CategoryBanner {

    @SerializedName("image_source")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("route")
    private String route;
    /**
     * Ints stay zero when their key is absent from the JSON, so a missing price bound can't be
     * told apart from a zero one.
     */
    @SerializedName("min_price")
    private int minPrice;
    @SerializedName("max_price")
    private int maxPrice;
    @SerializedName("price_threshold")
    private int priceThreshold;
    @SerializedName("gender_id")
    private Gender gender;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRoute() {
        return route;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getPriceThreshold() {
        return priceThreshold;
    }

    public Gender getGender() {
        return gender;
    }
}
