/*
 * Supplies the remove-from-cart details to CartDataLayer: the stored event, the action key remove
 * and the event name removeFromCart.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.CartAppEvent;
import com.dranelor.app.analytics.event.RemoveFromCartAppEvent;

final class RemoveFromCartDataLayer extends CartDataLayer {
    private RemoveFromCartAppEvent event;

    RemoveFromCartDataLayer(RemoveFromCartAppEvent event) {
        this.event = event;
    }

    /**
     * Returned as CartAppEvent so the shared cart logic can read it.
     */
    @Override
    CartAppEvent getEvent() {
        return event;
    }

    @Override
    String getActionKey() {
        return "remove";
    }

    @Override
    String getEventName() {
        return "removeFromCart";
    }
}
