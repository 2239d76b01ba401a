/*
 * Parsed response listing the payment methods offered at checkout and the method type used last;
 * each getter returns null when its key is absent.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class GetCheckoutPaymentResult implements RequestResult {
    @SerializedName("payment_methods")
    private List<PaymentMethod> paymentMethods;
    @SerializedName("last_used_method")
    private PaymentMethodType lastUsedMethod;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public PaymentMethodType getLastUsedMethod() {
        return lastUsedMethod;
    }
}
