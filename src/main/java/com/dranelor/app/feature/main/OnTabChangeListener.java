/*
 * One callback per tab click: cart, search, home, user profile and wishlist.
 */
package com.dranelor.app.feature.main;

public interface OnTabChangeListener {
    void onCartTabClick();
    void onSearchTabClick();
    void onHomeTabClick();
    void onUserProfileTabClick();
    void onWishlistTabClick();
}
