package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Product;

/**
 * Fired any time a product is removed from a shopping cart.
 */

public class RemoveFromCartAppEvent extends CartAppEvent implements AppEvent {
    public RemoveFromCartAppEvent(Product product) {
        // Currency is always the empty string for removals.
        super(product, "");
    }
}
