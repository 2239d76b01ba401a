/*
 * The sink to which the tracker pushes data layer maps, the user id, the hardware id and the store
 * country code.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

public interface TagManagerService {
    void pushDataLayer(DataLayerMap map);

    void pushUserId(String userId);

    void pushHardwareId(String id);

    void pushStoreCountryCode(String countryCode);
}
