/*
 * Request body for a category-open event. The category id arrives as a string and is stored as a
 * long through Format.normalizeLong, so it is sent under "category_id" as a number.
 */
package com.dranelor.app.feature.tracking.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.utils.Format;

public class CategoryOpenRequest {

    @SerializedName("hardware_id")
    private String hardwareId;

    @SerializedName("category_id")
    private long categoryId;

    @SerializedName("user_token")
    private String userToken;

    public CategoryOpenRequest(String hardwareId, String categoryId, String userToken) {
        this.hardwareId = hardwareId;
        this.categoryId = Format.normalizeLong(categoryId);
        this.userToken = userToken;
    }
}
