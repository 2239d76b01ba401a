/*
 * Contract for running a typed API call with parameters and a result listener. The four overloads
 * add one of the following: a callback Handler, an ApiCallExecutor execution mode, or a Freezable
 * together with a Handler.
 */
package com.dranelor.app.service;

import android.os.Handler;

import com.dranelor.app.model.RequestResult;
import com.dranelor.app.net.api.RequestParameters;
import com.dranelor.app.net.retrofit.ResultListener;

public interface Api {
    void performRequest(CallType callType, RequestParameters requestParame, ResultListener<? extends RequestResult> resultReceiver);

    void performRequest(CallType callType, RequestParameters requestParame, ResultListener<? extends RequestResult> resultReceiver, Handler callbackHandler);

    void performRequest(CallType callType, RequestParameters requestParame, ResultListener<? extends RequestResult> resultReceiver, ApiCallExecutor.ExecutionMode executionMode);

    void performRequest(CallType callType, RequestParameters requestParame, ResultListener<? extends RequestResult> resultReceiver, Freezable freezable, Handler callbackHandler);
}
