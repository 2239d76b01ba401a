/*
 * Adjust event for adding to the wishlist, built from its event token alone with no parameters
 * attached.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;

public class AddToWishlistAdjustEvent extends AdjustEvent {
        private static final String BETA_TOKEN = "w4nhy2";
        private static final String PRODUCTION_TOKEN = "r7qgg5";
        private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    public AddToWishlistAdjustEvent() {
        super(CURRENT_TOKEN);
    }
}
