/*
 * Produces a screenName event when a screen opens. The name is resolved by DataLayerScreen from
 * the screen, its position and the logged-in state.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.text.TextUtils;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;

import java.util.Map;

import timber.log.Timber;

final class ScreenOpenDataLayer implements DataLayerMap {
    private ScreenOpenAppEvent event;

    ScreenOpenDataLayer(ScreenOpenAppEvent event) {
        this.event = event;
    }

    @Override
    public Map<String, Object> toMap() {
        String screenName = DataLayerScreen.fromModel(event.getScreen(), event.getPosition(), event.getLogged());
        // An empty or null resolved name means the screen is not tracked, and toMap then returns
        // null instead of a map.
        if (TextUtils.isEmpty(screenName)) {
            return null;
        } else {
            Timber.d("Screen tracked: " + screenName);
            return DataLayer.mapOf("event", "screenName",
                    "screen_name", screenName);
        }
    }
}
