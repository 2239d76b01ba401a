package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Product;

/**
 * Base of the events about one product put into or taken out of the cart.
 */
public abstract class CartAppEvent implements AppEvent {

    private final Product product;
    private final String currency;

    protected CartAppEvent(Product product, String currency) {
        this.product = product;
        this.currency = currency;
    }

    public Product getProduct() {
        return product;
    }

    public String getCurrency() {
        return currency;
    }
}
