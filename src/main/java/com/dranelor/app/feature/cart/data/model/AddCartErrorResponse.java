/*
 * Plain holder of three error strings whose field names must match the reply's keys.
 */
package com.dranelor.app.feature.cart.data.model;

public class AddCartErrorResponse {

    public String error_message;

    public String message;

    public String error_code;
}
