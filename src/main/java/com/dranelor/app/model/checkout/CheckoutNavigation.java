package com.dranelor.app.model.checkout;

/**
 * container for next CheckoutStep in workFlow.
 */
public interface CheckoutNavigation {

    /**
     * Order in {@link CheckoutStep}:<br/>
     * {@link CheckoutStep#ADDRESS} <br/>
     * {@link CheckoutStep#PAYMENT}<br/>
     * {@link CheckoutStep#OVERVIEW}<br/>
     */
    Section getGotoSection();
}
