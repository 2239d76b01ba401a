/*
 * Holds one label and value pair of a product option, both nullable; as a plain class, its
 * instances compare by reference.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LastOrderItemOptionDto(
    @SerializedName("label")
    @Expose
    val label: String? = null,
    @SerializedName("value")
    @Expose
    val value: String? = null
)
