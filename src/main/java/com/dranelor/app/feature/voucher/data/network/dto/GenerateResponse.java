/*
 * Holds the generate endpoint's body; only the vouchers array is mapped and exposed.
 */
package com.dranelor.app.feature.voucher.data.network.dto;

import com.google.gson.annotations.SerializedName;

public class GenerateResponse {

    @SerializedName("vouchers")
    private VoucherDto[] vouchers;

    public VoucherDto[] getVouchers() {
        return vouchers;
    }
}
