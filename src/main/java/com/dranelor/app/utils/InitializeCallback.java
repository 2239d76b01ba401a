/*
 * Callback with a single method that signals an initialization step has finished.
 */
package com.dranelor.app.utils;

public interface InitializeCallback {
    void onInitializeFinish();
}
