/*
 * Records whether a coupon was used when the order was submitted, as a checkout option for the
 * overview step.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.SubmitOrderAppEvent;
import com.dranelor.app.model.checkout.CheckoutStep;

public class OrderCheckoutOptionDataLayer extends CheckoutOptionDataLayer {

    OrderCheckoutOptionDataLayer(SubmitOrderAppEvent event) {
        super(CheckoutStep.OVERVIEW, DataLayerOption.getCouponOption(event.hasCoupon()));
    }
}
