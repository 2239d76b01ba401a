/*
 * Retrofit endpoint where the page number goes in the path, the gender code goes in the query, and
 * one parsed response comes back as an Rx Single.
 */
package com.dranelor.app.feature.home3.block.trending.data.network

import com.dranelor.app.feature.home3.block.trending.data.network.dto.TrendProductsResponseDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TrendingProductsService {

    @GET("trendproducts/{page}")
    fun getTrendProducts(
        @Path("page") page: Int,
        @Query("gender") genderCode: Int
    ): Single<TrendProductsResponseDto>

}
