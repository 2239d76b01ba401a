package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Product;

/**
 * Event fired when product is added to cart.
 */

public class AddToCartAppEvent extends CartAppEvent implements AppEvent {

    /**
     * Both arguments are passed unchanged to CartAppEvent.
     */
    public AddToCartAppEvent(Product product, String currency) {
        super(product, currency);
    }
}
