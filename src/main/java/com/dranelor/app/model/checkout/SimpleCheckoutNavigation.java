/*
 * Minimal CheckoutNavigation that parses only goto_section, for responses where nothing else is
 * read.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

public class SimpleCheckoutNavigation implements CheckoutNavigation {
    @SerializedName("goto_section")
    private Section gotoSection;

    @Override
    public Section getGotoSection() {
        return gotoSection;
    }
}
