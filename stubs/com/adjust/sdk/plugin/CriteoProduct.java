// Stand-in for the Adjust Criteo plugin's product (plugin not served): keeps price, quantity and id.
package com.adjust.sdk.plugin;

public class CriteoProduct {

    final float price;
    final int quantity;
    final String productId;

    public CriteoProduct(float price, int quantity, String productId) {
        this.price = price;
        this.quantity = quantity;
        this.productId = productId;
    }
}
