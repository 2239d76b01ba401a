/*
 * Shared contract for the cached and network trending sources: read one page as LiveData, store
 * one page.
 */
package com.dranelor.app.feature.home3.block.trending.domain

import android.arch.lifecycle.LiveData

import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPage

interface TrendingProductsRepository {
    fun getTrendingPage(page: Int): LiveData<TrendingPage>
    fun insertOrUpdateTrendingPage(toInsert: TrendingPage)
}
