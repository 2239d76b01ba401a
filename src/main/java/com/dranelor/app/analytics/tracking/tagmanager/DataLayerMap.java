package com.dranelor.app.analytics.tracking.tagmanager;

import java.util.Map;

/**
 * A map representation of the object to add to a {@link DataLayer}
 * We use this to allow us to group some mapping logic like choosing the step value in a {@link CheckoutStepAppEvent}
 * and to group together changes of keys for each DataLayer event
 */
public interface DataLayerMap {

    /**
     * The shown implementations build a fresh nested map from their current fields on each call.
     */
    Map<String, Object> toMap();

}
