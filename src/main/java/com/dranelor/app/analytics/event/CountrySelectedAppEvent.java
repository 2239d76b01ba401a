package com.dranelor.app.analytics.event;

import org.jetbrains.annotations.NotNull;

/**
 * User selected to change the country, causing the app
 * to update the locale and reinitialize the app.
 */

public class CountrySelectedAppEvent implements AppEvent {

    private String oldCountry;
    private String newCountry;

    public CountrySelectedAppEvent(@NotNull String oldCountry, @NotNull String newCountry) {
        this.oldCountry = oldCountry;
        this.newCountry = newCountry;
    }

    public String getOldCountry() {
        return oldCountry;
    }

    public String getNewCountry() {
        return newCountry;
    }
}
