/*
 * Names each API call. ApiFacade sends ordinal() as the Message what and fromOrdinal maps it back,
 * so the order of the constants is part of that contract.
 */
package com.dranelor.app.service;

public enum CallType {
    UNKNOWN,
    GET_API_CONFIG,
    POST_ANON_USER,
    POST_USER_LOGIN,
    POST_USER_CREATE_ACCOUNT,
    POST_FACEBOOK_LOGIN,
    DELETE_USER_SESSION,
    DELETE_COUPON,
    POST_COUPON,
    GET_CHECKOUT_ADDRESS,
    GET_3D_SECURE_CHECK,
    GET_ADYEN_SUCCESS,
    GET_CHECKSTATUS,
    POST_ADDRESS,
    GET_CHECKOUT_PAYMENT,
    POST_PAYMENT,
    GET_CHECKOUT_REVIEW,
    POST_SAVE_ORDER,
    GET_USER,
    POST_RESET_PASSWORD,
    GET_HOME_CONTENT_REQUEST,
    GET_HOME_2_CONTENT_REQUEST,
    GET_HOME_2_NEWFEMALE_CONTENT_REQUEST,
    GET_HOME_2_NEWMALE_CONTENT_REQUEST,
    GET_HOME_2_RETURNINGFEMALE_CONTENT_REQUEST,
    GET_HOME_2_RETURNINGMALE_CONTENT_REQUEST,
    GET_SUGGESTIONS,
    GET_SEARCH_REQUEST,
    GET_LIST_CATEGORIES,
    GET_CANCEL_ORDER,
    POST_PUSH_CHANNEL,
    GET_LINK,
    GET_ORDERS_REVIEW,
    POST_ADYEN_3D_SECURE_REQUEST,
    POST_GET_ADDRESS_BY_ID,
    POST_EMARSYS_LOGIN,
    POST_EMARSYS_LOGOUT,
    POST_EMARSYS_MESSAGE_OPEN;

    /**
     * Scans values() in turn and returns null for any number outside 0..37; for example
     * fromOrdinal(2) gives POST_ANON_USER and fromOrdinal(-1) gives null.
     */
    public static CallType fromOrdinal(int ordinal) {
        CallType ct = null;

        for (CallType item : CallType.values()) {
            if (item.ordinal() == ordinal) {
                ct = item;
                break;
            }
        }

        return ct;
    }
}
