package com.dranelor.app.analytics.event;

import com.dranelor.app.analytics.model.Form;

/**
 * An interaction with the country picker (region/state)
 * on the "Checkout Payment", "Checkout address", or "Shipping address" screens.
 */

public class CheckoutCountryPickerAppEvent implements AppEvent {

    private Form form;

    /**
     * For states dropdown selection parameter contains
     * selected state name (for country dropdown selection
     * parameter contains country code, e.g. "pl", "ie").
     */
    private String selection;

    /**
     * Neither argument is checked. The selection is stored exactly as given, with no case
     * normalisation.
     */
    public CheckoutCountryPickerAppEvent(Form form, String selection) {
        this.form = form;
        this.selection = selection;
    }

    public Form getForm() {
        return form;
    }

    public String getSelection() {
        return selection;
    }
}
