/*
 * Response to posting an address; through CheckoutNavigation it tells the checkout which Section
 * to show next.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class PostAddressResult implements RequestResult,CheckoutNavigation{
    @SerializedName("goto_section")
    private Section gotoSection;

    @Override
    public Section getGotoSection() {
        return gotoSection;
    }
}
