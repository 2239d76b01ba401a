package com.dranelor.app.model.provisioning;

/**
 * Holds one string per payment method key, with no methods or annotations.
 */
public class PaymentMethodNames {
    private String visa;
    private String paypal;
    private String amex;
    private String klarna;
    private String mastercard;
}
