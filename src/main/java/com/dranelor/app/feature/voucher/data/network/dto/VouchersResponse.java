/*
 * Holds the get endpoint's body as read by Gson. The vouchers_count and vouchers fields are both
 * readable through getters and mirror FindResponse.
 */
package com.dranelor.app.feature.voucher.data.network.dto;

import com.google.gson.annotations.SerializedName;

public class VouchersResponse {

    @SerializedName("vouchers_count")
    private Integer count;

    @SerializedName("vouchers")
    private VoucherDto[] vouchers;

    public Integer getCount() {
        return count;
    }

    public VoucherDto[] getVouchers() {
        return vouchers;
    }
}
