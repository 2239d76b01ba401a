package com.dranelor.app.service;

/**
 * The Freezable abstraction is used to prevent some object for changes. This is usually used to
 * freeze/lock GUI while the API request is processed.
 * The object should be frozen before submitting an API request and registering the callback.
 * The object should be unfrozen when the subsequent callback is called.
 */
public interface Freezable {
    /**
     * ApiFacade calls this before queuing the request.
     */
    void freeze();
    /**
     * Called on the callback handler before the listener is invoked.
     */
    void unfreeze();
}
