/*
 * Describes where a banner tap leads: a category id, a title and an optional price range, which
 * getUserFilter turns into the product list's filter.
 */
package com.dranelor.app.feature.christmas.domain.model;

import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;

import java.util.ArrayList;

public class BannerRoute {

    private String categoryId;
    private String title;
    private int maximumPrice;
    private int minimumPrice;

    /**
     * Package-private and used by BannerItem for the unfiltered main route; both prices are 0.
     */
    BannerRoute(String categoryId, String title) {
        this.categoryId = categoryId;
        this.title = title;
        this.maximumPrice = 0;
        this.minimumPrice = 0;
    }

    /**
     * Takes the minimum before the maximum, the reverse of the field order.
     */
    public BannerRoute(String categoryId, String title, int minimumPrice, int maximumPrice) {
        this.categoryId = categoryId;
        this.title = title;
        this.maximumPrice = maximumPrice;
        this.minimumPrice = minimumPrice;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public int getMaximumPrice() {
        return maximumPrice;
    }

    public int getMinimumPrice() {
        return minimumPrice;
    }

    /**
     * Passes both prices plus two new empty lists, so each call yields a fresh filter object.
     */
    public ProductRepository.UserFilter getUserFilter() {
        return new ProductRepository.UserFilter(getMinimumPrice(), getMaximumPrice(), new ArrayList<>(), new ArrayList<>());
    }
}
