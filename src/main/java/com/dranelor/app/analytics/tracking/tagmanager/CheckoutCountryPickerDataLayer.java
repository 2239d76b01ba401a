/*
 * Records a country change made in a checkout address form's country picker as a user interaction.
 * The form decides the screen label. For a form that is neither the shipping nor the billing
 * address, nothing is set.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.text.TextUtils;

import com.dranelor.app.analytics.event.CheckoutCountryPickerAppEvent;
import com.dranelor.app.analytics.model.Form;

public class CheckoutCountryPickerDataLayer extends UserInteractionDataLayer {

    private static final String CHECKOUT_DELIVERY = "Checkout delivery address";
    private static final String CHECKOUT_BILLING = "Checkout billing address";

    private static final String ACTION = "user opened country picker";
    private static final String OBJECT_COUNTRY = "changed country to %s";

    public CheckoutCountryPickerDataLayer(CheckoutCountryPickerAppEvent event) {
        String category = getCategory(event.getForm());
        if (TextUtils.isEmpty(category)) {
            return;
        }

        setScreen(category);
        setAction(ACTION);
        // The selection is formatted with %s, so a selection that prints as X gives the object
        // "changed country to X".
        String label = String.format(OBJECT_COUNTRY, event.getSelection());
        setObject(label);
        setValue(1);
    }

    private String getCategory(Form form){
        switch(form){
            case CHECKOUT_SHIPPING_ADDRESS:
                return CHECKOUT_DELIVERY;
            case CHECKOUT_BILLING_ADDRESS:
                return CHECKOUT_BILLING;
            default:
                return null;
        }
    }

}
