/*
 * Top-level Gson reply whose "trend_products" object holds the product page.
 */
package com.dranelor.app.feature.home3.block.trending.data.network.dto

import com.google.gson.annotations.SerializedName

class TrendProductsResponseDto {

    @SerializedName("trend_products")
    val trendProducts: TrendProductsPageDto? = null

}
