/*
 * Declares an asynchronous hardware id lookup and a synchronous device country query.
 */
package com.dranelor.app.feature.configuration;

import io.reactivex.Single;

public interface DeviceConfigurationService {
    Single<String> getHardwareId();

    String getDeviceCountry();
}
