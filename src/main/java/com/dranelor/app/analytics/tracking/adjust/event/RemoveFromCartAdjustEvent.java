/*
 * Builds the Adjust event for removing a product from the cart. That single product, with its
 * parsed price, quantity and id, is attached to the event as a one-item Criteo cart. Unlike the
 * add-to-cart event, no partner parameters are added.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.adjust.sdk.plugin.CriteoProduct;
import com.dranelor.app.analytics.event.RemoveFromCartAppEvent;

import java.util.Arrays;

    public class RemoveFromCartAdjustEvent extends AdjustEvent {
        private static final String BETA_TOKEN = "940yf3";
        private static final String PRODUCTION_TOKEN = "a5k83v";
        private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    public RemoveFromCartAdjustEvent(RemoveFromCartAppEvent removeFromCartAppEvent) {
        super(CURRENT_TOKEN);

        String productId = removeFromCartAppEvent.getProduct().getId();
        int productQuantity = removeFromCartAppEvent.getProduct().getQuantity();
        // A null or non-numeric price string makes Float.parseFloat throw, which aborts building
        // the event.
        float productPrice = Float.parseFloat(removeFromCartAppEvent.getProduct().getPrice());

        CriteoProduct criteoProduct = new CriteoProduct(productPrice, productQuantity, productId);
        AdjustCriteo.injectCartIntoEvent(this, Arrays.asList(criteoProduct));
    }
}
