/*
 * Holds a single boxed status flag parsed from a response; isStatus returns null when the key is
 * missing.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class GetCheckstatusResult implements RequestResult {
    @SerializedName("status")
    private Boolean status;

    public Boolean isStatus() {
        return status;
    }
}
