/*
 * Retrofit interface for the tracking endpoints. Each method POSTs its request object as the body,
 * to a path relative to the configured base URL, and emits one parsed Response.
 */
package com.dranelor.app.feature.tracking.network;

import com.dranelor.app.feature.tracking.network.dto.CategoryOpenRequest;
import com.dranelor.app.feature.tracking.network.dto.LoginRequest;
import com.dranelor.app.feature.tracking.network.dto.LogoutRequest;
import com.dranelor.app.feature.tracking.network.dto.MessageOpenRequest;
import com.dranelor.app.feature.tracking.network.dto.ProductOpenRequest;
import com.dranelor.app.feature.tracking.network.dto.Response;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TrackingBackendService {

    /**
     * Every endpoint carries the same "@:auth" header entry, so changing how that entry is handled
     * affects all five calls.
     */
    @Headers("@:auth")
    @POST("tracking/category")
    Single<Response> category(@Body CategoryOpenRequest request);

    @Headers("@:auth")
    @POST("tracking/product")
    Single<Response> product(@Body ProductOpenRequest request);

    @Headers("@:auth")
    @POST("tracking/message")
    Single<Response> messageOpen(@Body MessageOpenRequest request);

    @Headers("@:auth")
    @POST("tracking/login")
    Single<Response> login(@Body LoginRequest request);

    @Headers("@:auth")
    @POST("tracking/logout")
    Single<Response> logout(@Body LogoutRequest request);
}
