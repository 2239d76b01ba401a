/*
 * Adds a voucher code and terms text, both read from JSON by Gson, to the carousel fields
 * inherited from MoodGraphicCarousel.
 */
package com.dranelor.app.model.home2;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.home.MoodGraphicCarousel;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * Lombok generates equals and hashCode over these two fields and also calls the superclass
 * versions, so inherited state takes part in comparison.
 */
@EqualsAndHashCode(callSuper = true)
public class PromoBanner extends MoodGraphicCarousel implements Serializable
{
    private static final long serialVersionUID = -4102938145301208658L;

    @SerializedName("voucher_code")
    private String              voucherCode;

    @SerializedName("terms_and_conditions")
    private String              termsAndConditions;

    public String getVoucherCode()
    {
        return voucherCode;
    }

    public String getTermsAndConditions()
    {
        return termsAndConditions;
    }
}
