/*
 * Builds the Adjust event for opening a product page. The product id is added as a partner
 * parameter, next to a fixed "product" content type. The same id is also attached to the event as
 * a Criteo product view, so both channels report the same product.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;

public class ProductViewAdjustEvent extends AdjustEvent {
    private static final String BETA_TOKEN = "46yop0";
    private static final String PRODUCTION_TOKEN = "pylyri";
    private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

    private static final String PARAM_FB_CONTENT_TYPE = "fb_content_type";
    private static final String FB_CONTENT_TYPE_PRODUCT = "product";
    private static final String PARAM_FB_CONTENT_ID = "fb_content_id";

    public ProductViewAdjustEvent(ProductOpenAppEvent productOpenAppEvent) {
        super(CURRENT_TOKEN);

        addPartnerParameter(PARAM_FB_CONTENT_TYPE, FB_CONTENT_TYPE_PRODUCT);
        addPartnerParameter(PARAM_FB_CONTENT_ID, productOpenAppEvent.getProduct().getId());

        AdjustCriteo.injectViewProductIntoEvent(this, productOpenAppEvent.getProduct().getId());
    }

}
