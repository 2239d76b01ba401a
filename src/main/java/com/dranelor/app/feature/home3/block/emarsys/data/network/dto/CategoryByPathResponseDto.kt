/*
 * Gson response wrapper whose "data" key holds one optional category record.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.network.dto

import com.google.gson.annotations.SerializedName

data class CategoryByPathResponseDto(
    @SerializedName("data")
    val category: CategoryInfoDto?,
)
