/*
 * Records a device back-button press as a navigation user interaction with a fixed action. The
 * event itself is not read, and no value is set.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.PhysicalBackButtonPressedAppEvent;

public class BackPressedDataLayer extends UserInteractionDataLayer {

    private static final String CATEGORY = "Navigation";
    private static final String ACTION = "tapped device back button";

    public BackPressedDataLayer(PhysicalBackButtonPressedAppEvent event) {
        setScreen(CATEGORY);
        setAction(ACTION);
    }
}
