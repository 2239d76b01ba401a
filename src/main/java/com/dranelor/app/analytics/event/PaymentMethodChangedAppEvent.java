package com.dranelor.app.analytics.event;

import com.dranelor.app.model.checkout.PaymentMethodType;

/**
 * When the payment method is changed on the Payment screen.
 */

public class PaymentMethodChangedAppEvent implements AppEvent {

    /**
     * Package-private, so other classes in this package can reassign it.
     */
    PaymentMethodType method;

    public PaymentMethodChangedAppEvent(PaymentMethodType method) {
        this.method = method;
    }

    public PaymentMethodType getMethod() {
        return method;
    }
}
