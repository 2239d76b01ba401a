package com.dranelor.app.net.retrofit;

import com.dranelor.app.model.RequestResult;

/**
 * Base of the legacy requests: a subclass names its Retrofit factory interface and builds its call
 * in createRequest; the parsed body goes to the listener.
 */
public abstract class BaseRequest<T extends RequestResult> extends RetrofitAbstractDownloader<T> {

    public BaseRequest(Class factoryClass, ResultListener<T> resultListener) {
        super(factoryClass, resultListener);
    }

    /**
     * Runs the call on the calling thread; the outcome goes to the listener.
     */
    public void start() {
        startDownloadRequest();
    }

    @Override
    protected void processResponse(T responseBody) {
        resultListener.onSuccess(responseBody);
    }

    @Override
    protected String getLogTag() {
        return getClass().getSimpleName();
    }
}
