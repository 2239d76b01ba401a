/*
 * Category slots, where Gson reads and writes the @SerializedName value, so HOME1 appears in JSON
 * as "HOME_1".
 */
package com.dranelor.app.feature.home3.block.emarsys.domain

import com.google.gson.annotations.SerializedName

enum class EmarsysCategoryType {
    @SerializedName("HOME")
    HOME,

    @SerializedName("HOME_1")
    HOME1,

    @SerializedName("HOME_2")
    HOME2,

    @SerializedName("HOME_3")
    HOME3,

    @SerializedName("HOME_4")
    HOME4,

    @SerializedName("CART")
    CART;
}
