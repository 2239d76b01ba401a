/*
 * Shares one in-flight request among callers using the same key. The first call stores a
 * replaying, ref-counted Observable in a static map, and later callers with that key get that same
 * stream until it terminates. Single and Completable calls are routed through the Observable
 * version and converted back.
 */
package com.dranelor.app.feature.common.utils;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RetrofitCacheUtils {
    private static Map<String, Observable<?>> calls = new ConcurrentHashMap<>();

    public static <T> Single<T> doCachedApiCall(@NonNull String typeIdentifier, @NonNull Single<T> call) {
        return doCachedApiCall(typeIdentifier, call.toObservable())
                .singleOrError();
    }

    public static <T> Observable<T> doCachedApiCall(@NonNull String typeIdentifier, @NonNull Observable<T> call) {
        synchronized (calls) {
            if (!calls.containsKey(typeIdentifier)) {
                final Observable<?>[] self = new Observable<?>[1];
                // On termination the entry is removed only if the map still holds this exact
                // stream, so a newer entry under the same key survives; self is an array because
                // the lambda needs the stream before it is built.
                Observable<T> cachedCall = call.doOnTerminate(() -> {
                    synchronized (calls) {
                        if (calls.get(typeIdentifier) == self[0]) {
                            Observable<?> ignored = calls.remove(typeIdentifier);
                        }
                    }
                }).replay(1).refCount();
                self[0] = cachedCall;
                calls.put(typeIdentifier, cachedCall);
            }
            final Observable<?> observable = calls.get(typeIdentifier);
            return observable == null ? call : (Observable<T>) observable;
        }
    }

    public static Completable doCachedApiCall(@NonNull String typeIdentifier, @NonNull Completable call) {
        return doCachedApiCall(typeIdentifier, call.toObservable())
                .ignoreElements();
    }
}
