/*
 * Analytics event for a click on a product item in a list, carrying the product, the list name and
 * the currency.
 */
package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Product;

/**
 * User click on product item in product list.
 */

public class ProductClickAppEvent implements AppEvent {

    private Product product;
    private String currency;
    private String list;

    /**
     * Arguments come in the order product, list, currency, while the fields list currency before
     * list. Two strings swapped by position compile silently.
     */
    public ProductClickAppEvent(Product product, String list, String currency) {
        this.product = product;
        this.list = list;
        this.currency = currency;
    }

    public Product getProduct() {
        return product;
    }

    public String getCurrency() {
        return currency;
    }

    public String getList() {
        return list;
    }
}
