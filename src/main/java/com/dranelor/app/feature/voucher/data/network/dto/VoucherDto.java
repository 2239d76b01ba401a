package com.dranelor.app.feature.voucher.data.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One voucher as the voucher calls send it; the discount and the short expiration date are text.
 */
public class VoucherDto {

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    @SerializedName("discount_amount")
    private String discountAmount;

    @SerializedName("expiration_date")
    private String expirationDate;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
}
