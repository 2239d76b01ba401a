/*
 * Gson wrapper holding the JSON "products" array, null when the key is missing.
 */
package com.dranelor.app.feature.home3.block.trending.data.network.dto

import com.google.gson.annotations.SerializedName

class TrendProductsPageDto {

    @SerializedName("products")
    val products: List<TrendProductDto>? = null

}
