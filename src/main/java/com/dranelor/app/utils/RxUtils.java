/*
 * RxJava helpers: transformers that subscribe and unsubscribe on the io scheduler and deliver on
 * the Android main thread, a delay transformer, and retryWhen handlers. Each handler zips every
 * error from the attempts stream with an attempt number. A retryable attempt becomes a timer that
 * triggers resubscription, and any other becomes an error that ends the chain.
 */
package com.dranelor.app.utils;

import android.support.annotation.NonNull;

import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RxUtils {
    private static int MAX_WAIT_SEC = 20;
    /**
     * Each transformer is built once in the static block and cast to the caller's type, since none
     * depends on the element type.
     */
    private final static SingleTransformer schedulersSingleTransformer;
    private final static ObservableTransformer schedulersObservableTransformer;
    private final static CompletableTransformer schedulersCompletableTransformer;

    static {
        schedulersSingleTransformer = single -> single.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        schedulersObservableTransformer = observable -> observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        schedulersCompletableTransformer = completable -> completable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Function<? super Flowable<Throwable>, ? extends Publisher<?>> getUnlimitedRetryStrategy() {
        // Subtracting 10 keeps maxRetriesCount + 1 in Flowable.range from overflowing an int.
        return limitedRetryStrategy(Integer.MAX_VALUE - 10);
    }

    public static Function<? super Flowable<Throwable>, ? extends Publisher<?>> getLimitedRetryStrategy(final int maxRetriesCount) {
        return limitedRetryStrategy(maxRetriesCount);
    }

    private static Function<? super Flowable<Throwable>, ? extends Publisher<?>> limitedRetryStrategy(final int maxRetriesCount) {
        return attempts -> {

            // Errors are paired with attempt numbers 1 to maxRetriesCount + 1. Only a connectivity
            // error within the limit becomes the Integer that schedules a retry; anything else
            // passes on as the Throwable.
            return attempts.zipWith(Flowable.range(1, maxRetriesCount + 1), (e, i) -> {
                if (RetrofitUtils.isConnectivityError(e) && i != null && i <= maxRetriesCount) {
                    return i;
                }
                return e;
            }).flatMap(o -> {
                if (o instanceof Integer) {
                    Integer x = (Integer) o;
                    double delay;
                    // Waits are 1.5^x seconds, truncated: attempts 1 to 6 wait 1, 2, 3, 5, 7 and
                    // 11 seconds. From attempt 7 on, the wait is 20 to 24 seconds, with random
                    // jitter.
                    if (x < 7) {
                        delay = Math.pow(1.5, x);
                    } else {
                        delay = MAX_WAIT_SEC + (Math.random() * 5);
                    }
                    return Flowable.timer((long) delay, TimeUnit.SECONDS, Schedulers.computation());
                } else if (o instanceof Throwable) {
                    // Returning an error from the handler makes the retried source end with that
                    // error.
                    return Flowable.error((Throwable) o);
                } else {
                    return attempts;
                }
            });
        };
    }

    @NonNull
    public static Function<? super Flowable<Throwable>, ? extends Publisher<?>> exponentialBackoffRetryStrategy(final int maxRetries, final long exponentialBase, final TimeUnit timeUnit) {
        return new Function<Flowable<Throwable>, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Flowable<Throwable> attempts) {
                // Every error within maxRetries is retried regardless of its kind. Past that limit
                // the throwable itself ends the chain.
                return attempts
                        //combine the max number of retry attempts with the exponentially increasing number
                        .zipWith(Flowable.range(1, maxRetries + 1), (throwable, attempt) -> attempt <= maxRetries ? (Object) attempt : throwable)
                        .flatMap((Function<Object, Publisher<?>>) attempt -> {
                            if (attempt instanceof Throwable) {
                                return Flowable.error((Throwable) attempt);
                            }
                            // With base 2 in seconds, attempts 1, 2 and 3 wait 2, 4 and 8 seconds,
                            // truncated to a long.
                            double delay = Math.pow(exponentialBase, (Integer) attempt); //amount of delay
                            return Flowable.timer((long) delay, timeUnit, Schedulers.computation()); //resubscribe
                        });
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> SingleTransformer<T, T> applySingleSchedulersIO() {
        return (SingleTransformer<T, T>) schedulersSingleTransformer;
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applyObservableSchedulersIO() {
        return (ObservableTransformer<T, T>) schedulersObservableTransformer;
    }

    public static CompletableTransformer applyCompletableSchedulersIO() {
        return schedulersCompletableTransformer;
    }

    public static <T> SingleTransformer<T, T> giveServerAChanceToPullItSelfTogether() {
        // Moves the success signal 2 seconds later on the io scheduler.
        return single -> single.delay(2, TimeUnit.SECONDS, Schedulers.io());
    }

}
