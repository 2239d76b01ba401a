/*
 * Outcome of saving the order. It carries figures such as tax, revenue, voucher value, shipping
 * costs, coupon code and the checked-out products. It also carries control data: the next Section,
 * a redirect string, status and success flags, the order id, the PayPal payment details, the
 * payment method and error messages. It serves as CheckoutNavigation through goto_section.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class SaveOrderResult implements RequestResult, CheckoutNavigation {
    @SerializedName("tax")
    private Float tax;
    @SerializedName("revenue")
    private Float revenue;
    @SerializedName("voucher_value")
    private Float voucherValue;
    @SerializedName("coupon_code")
    private String couponCode;
    @SerializedName("shipping_costs")
    private Float shippingCosts;
    @SerializedName("products")
    private List<ProductCheckedOut> products;
    @SerializedName("goto_section")
    private Section gotoSection;
    @SerializedName("redirect")
    private String redirect;
    @SerializedName("status")
    private Boolean status;
    @SerializedName("order_id")
    private String orderId;

    /**
     * Success and status are parsed from separate keys, and nothing in the class ties one to the
     * other.
     */
    @SerializedName("success")
    private Boolean success;
    /**
     * Filled only when the response has a paypal_payment_details object; otherwise null.
     */
    @SerializedName("paypal_payment_details")
    private PaypalPaymentDetails paypalPaymentDetails;
    @SerializedName("payment_method")
    private PaymentMethodType paymentMethod;
    @SerializedName("error_messages")
    private String errorMessages;


    /**
     * Returns the boxed flag, so a response without success gives null, and a test such as if
     * (isSuccess()) then throws NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    @Override
    public Section getGotoSection() {
        return gotoSection;
    }

    public String getRedirect() {
        return redirect;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public PaypalPaymentDetails getPaypalPaymentDetails() {
        return paypalPaymentDetails;
    }

    public PaymentMethodType getPaymentMethod() {
        return paymentMethod;
    }

    public Float getRevenue() {
        return revenue;
    }

    public Float getTax() {
        return tax;
    }

    public Float getShippingCosts() {
        return shippingCosts;
    }

    public Float getVoucherValue() {
        return voucherValue;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public List<ProductCheckedOut> getProducts() {
        return products;
    }

    public String getErrorMessages() {
        return errorMessages;
    }
}
