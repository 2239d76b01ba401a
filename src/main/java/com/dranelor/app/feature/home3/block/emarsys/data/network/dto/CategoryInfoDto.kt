/*
 * Gson model of one category record, with keys mapped to some differently named properties, such
 * as "id" into categoryId, plus nullable name and pathNamed.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.network.dto

import com.google.gson.annotations.SerializedName

data class CategoryInfoDto(
    @SerializedName("id")
    val categoryId: Long = 0L,
    @SerializedName("parentId")
    val parentId: Long = 0L,
    @SerializedName("name")
    val name: String?,
    @SerializedName("position")
    val position: Int = 0,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("includeInMenu")
    val includeInMenu: Boolean = false,
    @SerializedName("pathNamed")
    val pathNamed: String?,
)
