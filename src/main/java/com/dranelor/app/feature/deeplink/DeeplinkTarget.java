/*
 * Destinations carried in the TARGET extra; DEFAULT means backend resolution.
 */
package com.dranelor.app.feature.deeplink;

public enum DeeplinkTarget {
    DEFAULT, CART, WISHLIST, HOME, PRODUCT, ORDER_DETAIL, CATEGORY, EVENT, SEARCH, VOUCHER, ACCOUNT, TRENDING
}
