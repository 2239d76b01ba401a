/*
 * Home content model whose factory ignores the response and returns a new, empty instance.
 */
package com.dranelor.app.feature.home2.domain.model;

import com.dranelor.app.model.home2.Home2ContentRequestResult;

public class Home2Content {

	public static Home2Content fromResponse(Home2ContentRequestResult response) {
		return new Home2Content();
	}
}
