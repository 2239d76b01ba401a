/*
 * An exception type with private constructors plus static assertion helpers; the message-only
 * helper logs its text at error level under a fixed tag.
 */
package com.dranelor.app.utils;

import android.util.Log;

public class Assert extends RuntimeException {

    private Assert(String detailMessage) {
        super(detailMessage);
    }

    private Assert(String message, Throwable cause) {
        super(message, cause);
    }

    public static void _assert(String message) {
        Log.e("Assert thrown: ", message);
    }

    public static void _assert(boolean expression, String message) {
    }

    public static void _assertNull(Object obj, String message) {
    }

    public static void _assertDefault() {
    }

}
