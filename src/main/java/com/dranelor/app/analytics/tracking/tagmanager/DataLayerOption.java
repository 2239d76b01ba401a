/*
 * Turns checkout choices into the option labels sent with checkout steps. The inputs are a payment
 * method type, whether the delivery address matches billing, and whether a coupon applies. Each
 * method returns a label constant, with EMPTY as the result when no label applies.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.model.checkout.PaymentMethodType;

public class DataLayerOption {

    /* Any changes done on the keys will affect GTM triggers, variables, etc. Be careful! */

    private static final String ADDRESS_SAME = "Same as Billing";
    private static final String ADDRESS_DIFFERENT = "Different as billing";

    private static final String OVERVIEW_COUPON = "Has coupon";
    private static final String OVERVIEW_NO_COUPON = "No coupon";

    private static final String PAYMENT_BANCONTACT = "Bancontact";
    private static final String PAYMENT_BILLPAY = "Billpay";
    private static final String PAYMENT_CARD = "Credit card";
    private static final String PAYMENT_ADVANCED = "Advance payment";
    private static final String PAYMENT_PAYPAL = "PayPal";
    private static final String PAYMENT_KLARNA = "Klarna";
    private static final String PAYMENT_CASH = "Cash on delivery";
    private static final String PAYMENT_IDEAL = "iDeal";
    private static final String PAYMENT_EPS = "EPS";
    private static final String PAYMENT_SOFORT = "Sofortüberweisung";
    /**
     * Used across the package as the no-option result, e.g. by CheckoutOptionDataLayer when a data
     * layer holds no option and by CheckoutStepDataLayer for steps without a default.
     */
    public static final String EMPTY = "";

    /**
     * The switch has no default, so any payment type not listed returns EMPTY. Several types share
     * a label: both credit card types give "Credit card", and the Payone advance payment and Adyen
     * IBAN types both give "Advance payment".
     */
    public static String getPaymentOption(PaymentMethodType type) {
        String option = EMPTY;

        switch (type) {
            case CASH_ON_DELIVERY:
                option = PAYMENT_CASH;
                break;

            case PAYONE_ADVANCE_PAYMENT:
                option = PAYMENT_ADVANCED;
                break;

            case PAYONE_CREDITCARD:
                option = PAYMENT_CARD;
                break;

            case PAYPAL_STANDARD:
                option = PAYMENT_PAYPAL;
                break;

            case DRANELOR_KLARNA_INVOICE:
                option = PAYMENT_KLARNA;
                break;

            case BILLPAY:
                option = PAYMENT_BILLPAY;
                break;

            case ADYEN_CREDITCARD:
                option = PAYMENT_CARD;
                break;

            case ADYEN_BANCOTACT_PAYMENT:
                option = PAYMENT_BANCONTACT;
                break;

            case ADYEN_IDEAL:
                option = PAYMENT_IDEAL;
                break;

            case ADYEN_HPP_EPS_PAYMENT:
                option = PAYMENT_EPS;
                break;

            case ADYEN_HPP_DIRECT_EBANKING_PAYMENT:
                option = PAYMENT_SOFORT;
                break;

            case ADYEN_HPP_IBAN_PAYMENT:
                option = PAYMENT_ADVANCED;
                break;
        }

        return option;
    }


    /**
     * true gives "Same as Billing" and false gives "Different as billing"; CheckoutStepDataLayer
     * uses true as the address step default.
     */
    public static String getAddressOption(boolean sameAsBilling) {
        return sameAsBilling ? ADDRESS_SAME : ADDRESS_DIFFERENT;
    }

    /**
     * true gives "Has coupon" and false gives "No coupon", which is the overview step's default.
     */
    public static String getCouponOption(boolean hasCoupon) {
        return hasCoupon ? OVERVIEW_COUPON : OVERVIEW_NO_COUPON;
    }


}
