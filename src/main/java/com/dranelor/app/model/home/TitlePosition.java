package com.dranelor.app.model.home;

import com.google.gson.annotations.SerializedName;

/**
 * Where a banner's title sits over its image.
 */
public enum TitlePosition {
    @SerializedName("top")
    TOP,
    @SerializedName("middle")
    MIDDLE,
    @SerializedName("bottom")
    BOTTOM
}
