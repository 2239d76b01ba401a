/*
 * Error response for a checkout address call, holding a status flag, an error code and an error
 * message.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class GetCheckoutAddressErrorResult implements RequestResult {

    @SerializedName("status")
    private Boolean status;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("error_message")
    private String errorMessage;


    /**
     * A missing status reads as false instead of null.
     */
    public boolean isStatus() {
        return status == null ? false : status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
