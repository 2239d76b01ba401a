/*
 * Records that the login screen's country picker was opened, as a user interaction with a fixed
 * action and value 1. The event is not read.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.CountryPickerOpenedAppEvent;

public class CountryPickerOpenedDataLayer extends UserInteractionDataLayer {

    private static final String CATEGORY = "login";
    private static final String ACTION = "opened country picker";

    public CountryPickerOpenedDataLayer(CountryPickerOpenedAppEvent event) {
        setScreen(CATEGORY);
        setAction(ACTION);
        setValue(1);
    }
}
