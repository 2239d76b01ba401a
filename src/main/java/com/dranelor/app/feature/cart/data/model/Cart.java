/*
 * Cart totals as read by Gson. Money amounts and the item count arrive as strings and savings as a
 * nullable Float, so callers must parse them and handle null.
 */
package com.dranelor.app.feature.cart.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;

public class Cart implements RequestResult, Serializable {

    private static final long serialVersionUID = 64703408496L;

    @SerializedName("grand_total")
    private String grandTotal;

    @SerializedName("items_qty")
    private String itemsQty;

    @SerializedName("coupon_code")
    private String couponCode;

    @SerializedName("savings")
    private Float savings;

    @SerializedName("subtotal")
    private String subtotal;

    @SerializedName("has_error")
    private Boolean hasError;

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getItemsQty() {
        return itemsQty;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Float getSavings() {
        return savings;
    }

    /**
     * A missing has_error counts as false: equals is true only for a non-null TRUE, so a null
     * field never throws here.
     */
    public boolean hasError() {
        return Boolean.valueOf(true).equals(hasError);
    }
}
