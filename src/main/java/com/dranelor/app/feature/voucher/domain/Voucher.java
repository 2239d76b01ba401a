/*
 * Holds one voucher's name, code, discount amount and expiration date. All four are set once in
 * the constructor and only read afterwards.
 */
package com.dranelor.app.feature.voucher.domain;

import java.util.Date;

public class Voucher {

    private String name;

    private String code;

    /**
     * A boxed Double; VoucherDataUtil always passes a parsed value, but the constructor itself
     * accepts null.
     */
    private Double discountAmount;

    /**
     * When the source date could not be parsed, this holds the time of conversion.
     */
    private Date expirationDate;

    public Voucher(String name, String code, Double discountAmount, Date expirationDate) {
        this.name = name;
        this.code = code;
        this.discountAmount = discountAmount;
        this.expirationDate = expirationDate;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
