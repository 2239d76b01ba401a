/*
 * Retrofit endpoint that looks up a category by its path; recommendation results that carry a
 * topic use it to get their title.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.network

import com.dranelor.app.feature.home3.block.emarsys.data.network.dto.CategoryByPathResponseDto

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface EmarsysCategoryService {

    @GET("category/search-by-path")
    fun getCategoryByPath(@Query("path") path: String): Single<CategoryByPathResponseDto>
}
