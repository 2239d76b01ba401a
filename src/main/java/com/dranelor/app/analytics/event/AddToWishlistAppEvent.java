package com.dranelor.app.analytics.event;

/**
 * Event fired when a product is added to the wishlist.
 */

public class AddToWishlistAppEvent implements AppEvent {
    private String productId;

    /**
     * The productId is stored as given, with no null or empty check.
     */
    public AddToWishlistAppEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
