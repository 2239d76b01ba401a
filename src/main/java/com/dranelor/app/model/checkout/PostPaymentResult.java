/*
 * Response to posting a payment, combining whatever ServerError parses with the next checkout
 * Section through CheckoutNavigation.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.common.ServerError;

public class PostPaymentResult extends ServerError implements RequestResult, CheckoutNavigation {
    @SerializedName("goto_section")
    private Section gotoSection;

    @Override
    public Section getGotoSection() {
        return gotoSection;
    }
}
