/*
 * Declares the Retrofit endpoints for vouchers. Each call returns an RxJava Single that emits one
 * parsed response body. The generate, link and find calls send the device hardware id as the
 * hardware_id query parameter, while get sends no parameters.
 */
package com.dranelor.app.feature.voucher.data.network;

import com.dranelor.app.feature.voucher.data.network.dto.FindResponse;
import com.dranelor.app.feature.voucher.data.network.dto.GenerateResponse;
import com.dranelor.app.feature.voucher.data.network.dto.LinkResponse;
import com.dranelor.app.feature.voucher.data.network.dto.VouchersResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface VoucherApiService {
    @GET("voucher/generate")
    Single<GenerateResponse> generate(@Query("hardware_id") String hardwareId, @Query("r") String remoteName);

    /**
     * Only link and get carry this fixed header; generate and find are sent without it.
     */
    @Headers("@:auth")
    @GET("voucher/linktocustomer")
    Single<LinkResponse> link(@Query("hardware_id") String hardwareId);

    @Headers("@:auth")
    @GET("voucher")
    Single<VouchersResponse> get();

    @GET("voucher/find")
    Single<FindResponse> find(@Query("hardware_id") String hardwareId);
}
