/*
 * Reports the billing address switch as a checkout option on the ADDRESS step. The option text
 * comes from DataLayerOption.getCouponOption, given whether billing matches shipping.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.BillingAddressSwitchAppEvent;
import com.dranelor.app.model.checkout.CheckoutStep;

public class ShippingCheckoutOptionDataLayer extends CheckoutOptionDataLayer {

    ShippingCheckoutOptionDataLayer(BillingAddressSwitchAppEvent event) {
        super(CheckoutStep.ADDRESS, DataLayerOption.getCouponOption(event.sameAsShipping()));
    }
}
