package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Product;

import java.util.List;

/**
 * Impressions are meant to represent when products are merely shown on your page
 * (e.g. product lists, carousels, and recommendations), but not actually interacted with.
 */

public class ProductImpressionAppEvent implements AppEvent {

    private List<Product> products;
    private String currency;

    /**
     * The list is stored by reference and not copied.
     */
    public ProductImpressionAppEvent(List<Product> products, String currency) {
        this.products = products;
        this.currency = currency;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getCurrency() {
        return currency;
    }
}
