/*
 * Holds the find endpoint's body as read by Gson. It maps vouchers_count to a count and vouchers
 * to an array of voucher records.
 */
package com.dranelor.app.feature.voucher.data.network.dto;

import com.google.gson.annotations.SerializedName;

public class FindResponse {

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
