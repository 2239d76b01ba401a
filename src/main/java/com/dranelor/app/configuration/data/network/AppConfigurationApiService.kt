/*
 * Declares the Retrofit GET endpoints for app configuration: notices, localized stores, the
 * preferred store, store info and store config. Each method returns an RxJava Single that emits
 * one parsed response or an error, and each path is resolved against the Retrofit instance's base
 * URL.
 */
package com.dranelor.app.configuration.data.network

import com.dranelor.app.configuration.data.network.dto.LocalizedStoreListResponse
import com.dranelor.app.configuration.data.network.dto.NoticeListResponse
import com.dranelor.app.configuration.data.network.dto.PreferredStoreResponse
import com.dranelor.app.configuration.data.network.dto.StoreConfigResponse
import com.dranelor.app.configuration.data.network.dto.StoreInfoResponse

import io.reactivex.Single

import retrofit2.http.GET

interface AppConfigurationApiService {

    @GET("mobile-app/notice/list")
    fun getNoticeList(): Single<NoticeListResponse>

    @GET("mobile-app/store-localized/list")
    fun getLocalizedStoreList(): Single<LocalizedStoreListResponse>

    @GET("mobile-app/store-localized/preferred-store")
    fun getPreferredStore(): Single<PreferredStoreResponse>

    @GET("store/info")
    fun getStoreInfo(): Single<StoreInfoResponse>

    @GET("config/store")
    fun getStoreConfig(): Single<StoreConfigResponse>
}
