/*
 * Callbacks that receive a request's outcome: parsed result, HTTP error, network failure or
 * interruption, plus a liveness query.
 */
package com.dranelor.app.net.retrofit;

import com.dranelor.app.model.RequestResult;

public interface ResultListener<T extends RequestResult> {
    void onSuccess(T result);

    void onHTTPError(int responseCode, String error);

    void onNetworkError(Exception exception);

    void onInterrupted();

    boolean isAlive();
}
