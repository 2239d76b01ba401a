package com.dranelor.app.feature.common.utils;

import android.support.annotation.NonNull;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import timber.log.Timber;

/**
 * Handle Backend issues with data. This Utils will log errors and return  default values in case of backend issues
 * Just use it to be sure that you operate normal data object, call this methods if you do not feel sure
 * that data you got is exists.
 */

public class BackEndIssuesWrapper {
    private static final String DEFAULT_ERROR = "BackEnd returned not valid object";

    /**
     * Each method logs through Timber only when the input is null, then returns it or a fallback:
     * 0, "defaultId", "" or a new empty list.
     */
    public static int defaultIntIfEmpty(@Nullable Integer value, @Nullable String error) {
        logError(value, error);
        return value == null ? 0 : value;
    }

    @NonNull
    public static String defaultIdIfEmpty(@Nullable String id, @Nullable String error) {
        logError(id, error);
        return id == null ? "defaultId" : id;
    }

    @NonNull
    public static String defaultStringIfEmpty(@Nullable String string, @Nullable String error) {
        logError(string, error);
        return string == null ? "" : string;
    }

    @NonNull
    public static <T> List<T> emptyListIfNull(@Nullable List<T> list, @Nullable String error) {
        logError(list, error);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * A null or unparsable string, such as "abc", logs and yields 0.0, while "12.5" yields 12.5.
     */
    public static double defaultDoubleIfEmpty(@Nullable String string, @Nullable String error) {
        logError(string, error);
        double value;
        try {
            value = Double.valueOf(string);
        } catch (Exception e) {
            logError(null, error);
            value = 0D;
        }
        return value;
    }

    /**
     * The exception is only built for logging and never thrown. Without an error text,
     * DEFAULT_ERROR is used.
     */
    private static void logError(Object nullValue, @Nullable String error) {
        if (nullValue == null) Timber.e(BackEndNotValidObjectException.create(error == null ? DEFAULT_ERROR : error));
    }

    private static class BackEndNotValidObjectException extends InvalidObjectException {

        BackEndNotValidObjectException(String error) {
            super(error);
        }

        public static BackEndNotValidObjectException create(@NonNull String error) {
            return new BackEndNotValidObjectException(error);
        }
    }
}
