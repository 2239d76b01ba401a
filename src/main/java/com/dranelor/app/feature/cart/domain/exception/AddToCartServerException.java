/*
 * Wraps a failed add-to-cart HTTP call as an IOException and can later pull a message out of the
 * server's JSON error body. isMatch tests whether a throwable is a Retrofit HttpException with
 * status 500, and getServerErrorMessage reads the wrapped cause back.
 */
package com.dranelor.app.feature.cart.domain.exception;

import android.support.annotation.Nullable;

import com.dranelor.app.feature.cart.data.model.AddCartErrorResponse;
import com.dranelor.app.gson.GsonInitializer;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class AddToCartServerException extends IOException {

    public static boolean isMatch(@Nullable Throwable toCheck) {
        return toCheck instanceof HttpException && ((HttpException) toCheck).code() == 500;
    }

    public AddToCartServerException(Throwable cause) {
        super(cause);
    }

    @Nullable
    public String getServerErrorMessage() {
        Throwable cause = getCause();
        if (cause instanceof HttpException) {
            Response response = ((HttpException) cause).response();
            if (response != null) {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    try {
                        // string() reads the whole body. Any read or parse error, or a null parse
                        // result such as from an empty body, lands in the catch and yields null.
                        AddCartErrorResponse errorResponse = GsonInitializer.getInstance().fromJson(errorBody.string(), AddCartErrorResponse.class);
                        return errorResponse.message;
                    } catch (Exception ignore) { }
                }
            }
        }
        return null;
    }
}
