/*
 * Turns an address-finder choice into a business-logic record under the delivery address flow,
 * with a fixed action. The event's action string is matched against the two label texts and copied
 * as the detail; any other string leaves the detail unset. The value is always 1.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.AddressFinderAppEvent;

public class AddressFinderDataLayer extends BusinessLogicDataLayer {

    private static final String CATEGORY = "Checkout delivery address";
    private static final String ACTION = "user chose between addressfinder and entering address manually";
    private static final String SEARCHED = "user chose to search for address";
    private static final String TYPED = "user chose to enter address manually";

    public AddressFinderDataLayer(AddressFinderAppEvent event) {
        setFlow(CATEGORY);
        setAction(ACTION);

        switch (event.getAction()) {
            case SEARCHED:
                setDetail(SEARCHED);
                break;
            case TYPED:
                setDetail(TYPED);
                break;
            default:
                break;
        }

        setValue(1);
    }
}
