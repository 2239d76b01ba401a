/*
 * Maps the checkout step of an app event to a plain Adjust event whose token identifies that step;
 * the class holds no state and offers one static factory method.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import android.support.annotation.NonNull;

import com.adjust.sdk.AdjustEvent;
import com.dranelor.app.analytics.event.CheckoutStepAppEvent;

public class CheckoutStepAdjustEvent {
    private static final String BETA_CHECKOUT_ADDRESS = "rms46o";
    private static final String PRODUCTION_CHECKOUT_ADDRESS = "eeg5z4";
    private static final String BETA_CHECKOUT_PAYMENT = "bty0za";
    private static final String PRODUCTION_CHECKOUT_PAYMENT = "wua1xn";
    private static final String BETA_CHECKOUT_REVIEW = "wdaat9";
    private static final String PRODUCTION_CHECKOUT_REVIEW = "fiua5m";
    private static final String CURRENT_CHECKOUT_ADDRESS = PRODUCTION_CHECKOUT_ADDRESS;
    private static final String CURRENT_CHECKOUT_PAYMENT = PRODUCTION_CHECKOUT_PAYMENT;
    private static final String CURRENT_CHECKOUT_REVIEW = PRODUCTION_CHECKOUT_REVIEW;

    /**
     * PAYMENT and OVERVIEW get their own tokens, and every other step falls into default and is
     * reported with the address token. A null step makes the switch throw NullPointerException.
     */
    public static AdjustEvent create(@NonNull CheckoutStepAppEvent checkoutStepAppEvent) {
        switch (checkoutStepAppEvent.getCheckoutStep()) {
            case PAYMENT:
                return new AdjustEvent(CURRENT_CHECKOUT_PAYMENT);
            case OVERVIEW:
                return new AdjustEvent(CURRENT_CHECKOUT_REVIEW);
            default:
                return new AdjustEvent(CURRENT_CHECKOUT_ADDRESS);
        }
    }
}
