/*
 * Builds the Adjust event sent when a product is added to the cart. The constructor tags the event
 * with the product id and a fixed "product" content type as partner parameters. It then attaches
 * the same product, with its price and quantity, to the event as a one-item Criteo cart, so the
 * event is ready to track as soon as it is built.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.adjust.sdk.plugin.CriteoProduct;
import com.dranelor.app.analytics.event.AddToCartAppEvent;

import java.util.Collections;

public class AddToCartAdjustEvent extends AdjustEvent {
        private static final String BETA_TOKEN = "9tdmva";
        private static final String PRODUCTION_TOKEN = "zegbm2";
        /**
         * The token handed to Adjust; it points at the production token, so switching environments
         * means changing only this assignment.
         */
        private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

        private static final String PARAM_FB_CONTENT_TYPE = "fb_content_type";
        private static final String PARAM_FB_CONTENT_TYPE_P = "product";
        private static final String PARAM_FB_CONTENT_ID = "fb_content_id";

        public AddToCartAdjustEvent(AddToCartAppEvent addToCartAppEvent) {
            super(CURRENT_TOKEN);

            String productId = addToCartAppEvent.getProduct().getId();
            int productQuantity = addToCartAppEvent.getProduct().getQuantity();
            // The price arrives as a string: Float.parseFloat throws NumberFormatException for
            // non-numeric text and NullPointerException for null, and either one aborts building
            // the event.
            float productPrice = Float.parseFloat(addToCartAppEvent.getProduct().getPrice());

            addPartnerParameter(PARAM_FB_CONTENT_ID, productId);
            addPartnerParameter(PARAM_FB_CONTENT_TYPE, PARAM_FB_CONTENT_TYPE_P);

            CriteoProduct criteoProduct = new CriteoProduct(productPrice, productQuantity, productId);
            AdjustCriteo.injectCartIntoEvent(this, Collections.singletonList(criteoProduct));
        }

}
