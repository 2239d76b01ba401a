/*
 * Classifies network failures. parseHttpException reads the error body of a Retrofit HTTP error
 * into a ServerError with the shared Gson instance. isConnectivityError reports whether a
 * throwable is a timeout, unknown-host or socket failure.
 */
package com.dranelor.app.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.common.ServerError;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import timber.log.Timber;

public class RetrofitUtils {

    @Nullable
    public static ServerError parseHttpException(@NonNull final Throwable throwable) {
        if (throwable instanceof HttpException) {
            final Gson gson = GsonInitializer.getInstance();
            final HttpException ex = (HttpException) throwable;
            if (ex.response() != null && ex.response().errorBody() != null) {
                try {
                    // A read or JSON failure is logged and yields null, as does any throwable that
                    // is not an HttpException or has no error body.
                    return gson.fromJson(ex.response().errorBody().string(), ServerError.class);
                } catch (Exception de) {
                    Timber.e(de);
                }
            }
        }
        return null;
    }

    public static boolean isConnectivityError(Throwable throwable) {
        return throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException
                || throwable instanceof SocketException;
    }

}
