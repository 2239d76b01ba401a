/*
 * Adjust event for viewing a product list, built from its event token alone with no parameters
 * attached.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;

public class ProductListAdjustEvent extends AdjustEvent {
    private static final String BETA_TOKEN = "5i4ksb";
    private static final String PRODUCTION_TOKEN = "b2wz9e";
    private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    public ProductListAdjustEvent() {
        super(CURRENT_TOKEN);
    }
}
