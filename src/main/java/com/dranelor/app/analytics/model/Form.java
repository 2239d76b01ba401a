/*
 * Names the form a user is filling in, with NONE for none.
 */
package com.dranelor.app.analytics.model;

public enum Form {
    LOGIN_REGISTER,
    CHECKOUT_BILLING_ADDRESS,
    CHECKOUT_SHIPPING_ADDRESS,
    NONE
}
