/*
 * Enumerates the five bottom navigation tabs as named constants.
 */
package com.dranelor.app.feature.main;

enum TabItemType {
    TAB_HOME,
    TAB_SEARCH,
    TAB_WISHLIST,
    TAB_CART,
    TAB_USER_PROFILE
}
