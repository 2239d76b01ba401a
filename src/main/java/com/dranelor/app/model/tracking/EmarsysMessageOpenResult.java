/*
 * Reply to the message-open tracking call, with an error code and message and a nullable Boolean
 * result. Callers that unbox it must handle a missing "result".
 */
package com.dranelor.app.model.tracking;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class EmarsysMessageOpenResult implements RequestResult {

	@SerializedName("error_code")
	private String errorCode;

	@SerializedName("error_message")
	private String errorMessage;

	@SerializedName("result")
	private Boolean result;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Boolean isResult() {
		return result;
	}
}
