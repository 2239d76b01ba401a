/*
 * Records the chosen payment method as a checkout option for the payment step, derived through
 * DataLayerOption.getPaymentOption.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.PaymentMethodChangedAppEvent;
import com.dranelor.app.model.checkout.CheckoutStep;

public class PaymentCheckoutOptionDataLayer extends CheckoutOptionDataLayer {

    PaymentCheckoutOptionDataLayer(PaymentMethodChangedAppEvent event) {
        super(CheckoutStep.PAYMENT, DataLayerOption.getPaymentOption(event.getMethod()));
    }
}
