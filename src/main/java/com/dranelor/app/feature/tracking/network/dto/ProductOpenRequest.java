/*
 * Request body for a product-open event. As in the category request, the product id string is
 * turned into a long by Format.normalizeLong and sent as a number under "product_id".
 */
package com.dranelor.app.feature.tracking.network.dto;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.utils.Format;

public class ProductOpenRequest {

    @SerializedName("hardware_id")
    private String hardwareId;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("user_token")
    private String userToken;

    public ProductOpenRequest(String hardwareId, String productId, String userToken) {
        this.hardwareId = hardwareId;
        this.productId = Format.normalizeLong(productId);
        this.userToken = userToken;
    }
}
