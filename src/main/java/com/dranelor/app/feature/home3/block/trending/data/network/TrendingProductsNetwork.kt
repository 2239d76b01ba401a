/*
 * Serves trending product pages straight from the network. Each getTrendingPage call wraps the
 * Retrofit service call and the DTO-to-page mapper in a new LiveData, and writes are accepted but
 * dropped.
 */
package com.dranelor.app.feature.home3.block.trending.data.network

import android.arch.lifecycle.LiveData
import com.dranelor.app.feature.home3.block.common.data.network.RetrofitLiveData
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPage
import com.dranelor.app.feature.home3.block.trending.data.network.dto.TrendProductsResponseDto
import com.dranelor.app.feature.home3.block.trending.data.utils.toTrendingPage
import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository
import com.dranelor.app.model.internal.Gender
import com.dranelor.app.utils.model.GenderUtils
import javax.inject.Inject
import javax.inject.Named

class TrendingProductsNetwork @Inject constructor(
    val service: TrendingProductsService,
    @Named("default") val defaultGender: Gender
): TrendingProductsRepository {

    override fun getTrendingPage(page: Int): LiveData<TrendingPage> {
        return TrendingProductsLiveData(page)
    }

    override fun insertOrUpdateTrendingPage(toInsert: TrendingPage) {
        // nothing to do here
    }

    /**
     * The class is inner so the request lambda can reach service and defaultGender. The query
     * always sends the injected default gender's code, and the mapper stamps the requested page
     * number onto the result.
     */
    inner class TrendingProductsLiveData(
        private val page: Int
    ) : RetrofitLiveData<TrendProductsResponseDto, TrendingPage>(
        { service.getTrendProducts(page, GenderUtils.genderToCode(defaultGender)) },
        { it.toTrendingPage(page) }
    )

}
