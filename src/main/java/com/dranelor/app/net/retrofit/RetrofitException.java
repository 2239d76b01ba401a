/*
 * A checked exception that carries a message and a wrapped cause.
 */
package com.dranelor.app.net.retrofit;

public class RetrofitException extends Exception {
    public RetrofitException(String message, Exception cause) {
        super(message, cause);
    }
}
