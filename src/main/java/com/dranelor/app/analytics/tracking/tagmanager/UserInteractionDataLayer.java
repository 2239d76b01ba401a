/*
 * Builds the tag manager data layer map for a user interaction event: subclasses set the four
 * fields through the protected setters, and toMap pairs each with its key under the user
 * interaction event name.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;

import java.util.Map;

/**
 * Base for "user_interaction" events; subclasses fill the four fields in their constructors.
 */
public class UserInteractionDataLayer implements DataLayerMap {

    private String screen;
    private String action;
    private String object;
    /**
     * An Integer rather than an int, so an event with no value passes null.
     */
    private Integer value;

    protected void setScreen(String screen) {
        this.screen = screen;
    }

    protected void setAction(String action) {
        this.action = action;
    }

    protected void setObject(String object) {
        this.object = object;
    }

    protected void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public Map<String, Object> toMap() {
        // mapOf reads its arguments as alternating key and value pairs, so each key must stay
        // directly before its value.
        return DataLayer.mapOf(
                DataLayerKey.EVENT, DataLayerEvent.USER_INTERACTION,
                DataLayerKey.UI_SCREEN, screen,
                DataLayerKey.UI_ACTION, action,
                DataLayerKey.UI_OBJECT, object,
                DataLayerKey.UI_VALUE, value);
    }
}
