/*
 * Marker type with no members, implemented by CommonRequestParameters.
 */
package com.dranelor.app.net.api;

public interface RequestParameters {

}
