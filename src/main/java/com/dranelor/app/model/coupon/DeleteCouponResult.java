/*
 * Result of deleting a coupon; Gson fills its single message field from the response body.
 */
package com.dranelor.app.model.coupon;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class DeleteCouponResult implements RequestResult {

	@SerializedName("message")
    private String message;

	public String getMessage() {
		return message;
	}
}
