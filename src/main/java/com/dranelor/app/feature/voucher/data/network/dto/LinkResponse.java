/*
 * Maps the link endpoint's body to a count and a message, and exposes neither.
 */
package com.dranelor.app.feature.voucher.data.network.dto;

import com.google.gson.annotations.SerializedName;

public class LinkResponse {

    @SerializedName("vouchers_count")
    private Integer count;

    @SerializedName("message")
    private String message;
}
