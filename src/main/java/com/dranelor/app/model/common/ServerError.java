/*
 * Error body Gson reads from a server response, with two possible message fields.
 */
package com.dranelor.app.model.common;

import com.google.gson.annotations.SerializedName;

public class ServerError {

	public static final String ERROR_UNAUTHORIZED = "unauthorized";
	public static final String ERROR_APPLICATION = "application_error";
	
	@SerializedName("error_code")
	private String errorCode;

	@SerializedName("error_message")
	private String errorMessage;

    @SerializedName("message")
    private String message;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

    public String getMessage() {
        return message;
    }

    /**
     * Returns errorMessage when it has at least one character and otherwise message, which may
     * itself be null; an empty errorMessage falls through to message.
     */
    public String getAnyMessage() {
		if (errorMessage != null && errorMessage.length() > 0) {
			return errorMessage;
		}
	    return message;
    }
}
