/*
 * Declares the Retrofit GET on the lastorder endpoint, which yields one RxJava Single holding the
 * response.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.network

import com.dranelor.app.feature.home3.block.lastorder.data.network.dto.LastOrderResponseDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

interface LastOrderService {
    @Headers("@:auth")
    @GET("lastorder")
    fun getLastOrder(): Single<LastOrderResponseDto>
}
