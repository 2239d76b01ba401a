/*
 * Reports a form validation error as a business logic entry. The flow names the form and the
 * action names the field. The detail carries the error text, or a masked copy of the entered value
 * when that text is blank.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranelor.app.analytics.event.ValidationErrorAppEvent;
import com.dranelor.app.analytics.model.Form;
import com.dranelor.app.utils.StringUtils;

class ValidationErrorDataLayer extends BusinessLogicDataLayer {
    private static final String MESSAGE_FORMAT = "user got error message for field %s";
    private static final String CHECKOUT_BILLING = "Checkout billing address";
    private static final String CHECKOUT_DELIVERY = "Checkout delivery address";
    private static final String LOGIN_REGISTER = "login";

    ValidationErrorDataLayer(ValidationErrorAppEvent event) {
        setFlow(getFlow(event.getForm()));
        setAction(getField(event.getField()));
        setDetail(getDetail(event.getError(), event.getValue()));
        setValue(1);
    }

    private String getFlow(@NonNull Form form) {
        // Any form not listed gives an empty flow.
        switch (form) {
            case CHECKOUT_BILLING_ADDRESS:
                return CHECKOUT_DELIVERY;
            case CHECKOUT_SHIPPING_ADDRESS:
                return CHECKOUT_BILLING;
            case LOGIN_REGISTER:
                return LOGIN_REGISTER;
            default:
                return "";
        }
    }

    private String getField(String field) {
        // Example: the field zip gives "user got error message for field zip".
        return String.format(MESSAGE_FORMAT, field);
    }

    private String getDetail(String error, String value) {
        // The error is trimmed first, so an error of only spaces counts as blank and the masked
        // value is used instead. The error must not be null.
        String cleanError = error.trim();
        return !TextUtils.isEmpty(cleanError) ? cleanError : StringUtils.maskString(value);
    }
}
