/*
 * Builds CacheProvider objects for Dagger: get() takes a context from the stored Provider at call
 * time and constructs a new CacheProvider each time it is called.
 */
package com.dranelor.app.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheProvider_Factory implements Factory<CacheProvider> {
    private final Provider<Context> appContextProvider;

    public CacheProvider_Factory(Provider<Context> appContextProvider) {
        this.appContextProvider = appContextProvider;
    }

    public CacheProvider get() {
        return provideInstance(this.appContextProvider);
    }

    /**
     * Each call asks the provider for a context again rather than reusing one from an earlier
     * call.
     */
    public static CacheProvider provideInstance(Provider<Context> appContextProvider) {
        return new CacheProvider(appContextProvider.get());
    }

    public static CacheProvider_Factory create(Provider<Context> appContextProvider) {
        return new CacheProvider_Factory(appContextProvider);
    }

    /**
     * Bypasses the provider and builds directly from a context the caller already holds.
     */
    public static CacheProvider newCacheProvider(Context appContext) {
        return new CacheProvider(appContext);
    }
}
