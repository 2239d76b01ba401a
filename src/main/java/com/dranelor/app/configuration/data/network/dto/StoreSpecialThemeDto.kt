/*
 * Gson-mapped record naming a special theme and the window it is enabled.
 */
package com.dranelor.app.configuration.data.network.dto

import com.google.gson.annotations.SerializedName

data class StoreSpecialThemeDto(
    @field:SerializedName("theme") val theme: String,
    @field:SerializedName("enabled_from") val enabledFrom: String,
    @field:SerializedName("enabled_to") val enabledTo: String
)
