/*
 * Lists the payment method codes the server sends, each constant mapped to its wire string through
 * @SerializedName. Gson turns a string that matches none of these names into null, not into any
 * constant, so callers must treat null as an unknown method.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.gson.Exclude;

public enum PaymentMethodType {
    @SerializedName("cashondelivery")
    CASH_ON_DELIVERY,

    @Deprecated
    @SerializedName("tnp_inv")
    TNP_INVOICE,

    @SerializedName("payone_advance_payment")
    PAYONE_ADVANCE_PAYMENT,

    @SerializedName("payone_creditcard")
    PAYONE_CREDITCARD,

    @SerializedName("paypal_standard")
    PAYPAL_STANDARD,

    @Deprecated
    @SerializedName("dranelor_klarna_part_payment")
    DRANELOR_KLARNA_PART_PAYMENT,

    @SerializedName("dranelor_klarna_invoice")
    DRANELOR_KLARNA_INVOICE,

    @SerializedName("adyen_cc")
    ADYEN_CREDITCARD,

    @SerializedName("adyen_hpp_bcmc")
    ADYEN_BANCOTACT_PAYMENT,

    @SerializedName("adyen_ideal")
    ADYEN_IDEAL,

    @SerializedName("adyen_hpp_directEbanking")
    ADYEN_HPP_DIRECT_EBANKING_PAYMENT,

    @SerializedName("adyen_hpp_eps")
    ADYEN_HPP_EPS_PAYMENT,

    @SerializedName("adyen_hpp_bankTransfer_IBAN")
    ADYEN_HPP_IBAN_PAYMENT,
    @SerializedName("billpay_rec")
    BILLPAY,

    @Exclude
    INVALID
}
