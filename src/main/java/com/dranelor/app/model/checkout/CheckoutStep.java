package com.dranelor.app.model.checkout;

/**
 * Steps of Checkout process
 */
public enum CheckoutStep {
    /**
     * Declaration order is the checkout order; reordering changes ordinal() and compareTo()
     * results.
     */
    ADDRESS, PAYMENT, OVERVIEW
}
