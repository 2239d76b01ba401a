/*
 * Totals and contents of the order at the review step: grand total, subtotal, discount, savings
 * and shipping rate as Floats, item count, coupon code, the chosen payment method, the
 * klarna_legal text, the product lines, the address container and the delivery dates. Gson fills
 * it from the review_data object of GetCheckoutReviewResult.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class ReviewData implements RequestResult {
    /**
     * Money values are boxed Floats that are null when absent, so check for null before unboxing.
     */
    @SerializedName("grand_total")
    private Float grandTotal;
    @SerializedName("items_qty")
    private Integer itemsQty;
    @SerializedName("coupon_code")
    private String couponCode;
    @SerializedName("discount")
    private Float discount;
    @SerializedName("payment_method")
    private PaymentMethodType paymentMethod;
    @SerializedName("savings")
    private Float savings;
    @SerializedName("shipping_rate")
    private Float shippingRate;
    @SerializedName("subtotal")
    private Float subtotal;
    @SerializedName("klarna_legal")
    private String klarnaLegal;
    @SerializedName("products")
    private List<ProductReviewed> productRevieweds;
    @SerializedName("address")
    AddressBiShiContainer address;
    @SerializedName("delivery_dates")
    List<String> deliveryDates;

    public Float getGrandTotal() {
        return grandTotal;
    }

    public Integer getItemsQty() {
        return itemsQty;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Float getDiscount() {
        return discount;
    }

    public PaymentMethodType getPaymentMethod() {
        return paymentMethod;
    }

    public Float getSavings() {
        return savings;
    }

    public Float getShippingRate() {
        return shippingRate;
    }

    public Float getSubtotal() {
        return subtotal;
    }

    public String getKlarnaLegal() {
        return klarnaLegal;
    }

    /**
     * Returns the list parsed from the products key, one ProductReviewed per line.
     */
    public List<ProductReviewed> getProduct() {
        return productRevieweds;
    }

    public AddressBiShiContainer getAddress() {
        return address;
    }

    public List<String> getDeliveryDates() {
        return deliveryDates;
    }
}
