/*
 * Response of a secure check step with a boxed success flag, the next Section and whatever
 * ServerError parses; isSuccess returns null when success is absent.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.common.ServerError;

public class SecureCheckResult extends ServerError implements RequestResult, CheckoutNavigation {
    @SerializedName("success")
    private Boolean success;
    @SerializedName("goto_section")
    private Section gotoSection;

    public Boolean isSuccess() {
        return success;
    }

    @Override
    public Section getGotoSection() {
        return gotoSection;
    }
}
