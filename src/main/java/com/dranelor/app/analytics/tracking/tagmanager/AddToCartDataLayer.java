/*
 * Supplies the add-to-cart details to the shared cart map built by CartDataLayer. The wrapped
 * event gives the product and currency, and the add key and add event name label the payload.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.AddToCartAppEvent;
import com.dranelor.app.analytics.event.CartAppEvent;

/**
 * Contains tag/data manager specific information about the 'Add to Cart' event
 */

final class AddToCartDataLayer extends CartDataLayer {

    private AddToCartAppEvent event;

    AddToCartDataLayer(AddToCartAppEvent event) {
        this.event = event;
    }

    @Override
    CartAppEvent getEvent() {
        return event;
    }

    @Override
    String getActionKey() {
        return DataLayerKey.CART_ADD;
    }

    @Override
    String getEventName() {
        return DataLayerEvent.CART_ADD;
    }

}
