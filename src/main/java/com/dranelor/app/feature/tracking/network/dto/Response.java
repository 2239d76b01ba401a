/*
 * Parsed reply from every tracking endpoint. The service treats a true result as success and
 * otherwise raises an error with the error message.
 */
package com.dranelor.app.feature.tracking.network.dto;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("result")
    private Boolean result;

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Boolean getResult() {
        return result;
    }
}
