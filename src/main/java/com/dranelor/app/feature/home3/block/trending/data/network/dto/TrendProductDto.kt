/*
 * Gson model for one trending product in the JSON reply. Each field maps one JSON key and keeps
 * its declared default when that key is absent.
 */
package com.dranelor.app.feature.home3.block.trending.data.network.dto

import com.google.gson.annotations.SerializedName

class TrendProductDto {

    @SerializedName("id")
    var id: Long? = null
    @SerializedName("msrp")
    var msrp: Float? = null
    @SerializedName("price")
    var price: Float? = null
    @SerializedName("sku")
    var sku: String? = null
    /**
     * The mapper reads only whether this is present, and any non-null value becomes showMsrp true.
     */
    @SerializedName("show_msrp")
    var showMsrp: String? = null
    @SerializedName("show_msrp_index")
    var showMsrpIndex: Int? = 0
    @SerializedName("discount")
    var discount: Int = 0
    @SerializedName("enabled_from")
    var enabledFrom: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("base_image")
    var baseImage: String? = null
    @SerializedName("thumbnail_path")
    var thumbnailPath: String? = null

}
