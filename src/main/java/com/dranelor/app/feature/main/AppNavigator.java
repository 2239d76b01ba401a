/*
 * Navigation contract for opening a product's details screen by product id.
 */
package com.dranelor.app.feature.main;

public interface AppNavigator {
    void goToProductDetailsScreen(String productId);
}
