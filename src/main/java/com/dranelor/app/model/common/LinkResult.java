/*
 * Request result holding a single URL that Gson reads from the "url" JSON field.
 */
package com.dranelor.app.model.common;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class LinkResult implements RequestResult {
	@SerializedName("url")
    private String url;

	public String getUrl() {
		return url;
	}
}
