package com.dranelor.app.analytics.event;

/**
 * Action fired when user switches whether the billing address is the same as the shipping address.
 */

public class BillingAddressSwitchAppEvent implements AppEvent {

    private Boolean sameAsShipping;

    public BillingAddressSwitchAppEvent(Boolean sameAsShipping) {
        this.sameAsShipping = sameAsShipping;
    }

    /**
     * Returns the boxed value, so it is null when built with null and unboxing would throw.
     */
    public Boolean sameAsShipping() {
        return sameAsShipping;
    }
}
