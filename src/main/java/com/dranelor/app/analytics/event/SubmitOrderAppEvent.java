package com.dranelor.app.analytics.event;

/**
 * User clicks "Confirm" in the "Checkout Review" screen.
 */

public class SubmitOrderAppEvent implements AppEvent {

    private boolean hasCoupon;

    /**
     * Only whether a coupon was present is recorded, not its code.
     */
    public SubmitOrderAppEvent(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public boolean hasCoupon() {
        return hasCoupon;
    }
}
