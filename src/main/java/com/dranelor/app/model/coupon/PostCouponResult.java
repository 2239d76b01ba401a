/*
 * Result of posting a coupon, with a message field and a separate error message field; either is
 * null when absent from the response.
 */
package com.dranelor.app.model.coupon;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class PostCouponResult implements RequestResult {

	@SerializedName("message")
	private String message;

	@SerializedName("error_message")
	private String errorMessage;

	public String getMessage() {
		return message;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
