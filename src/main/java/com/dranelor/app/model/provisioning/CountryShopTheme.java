/*
 * Shop theme settings read from JSON: a theme name and the enabled_from and enabled_to bounds, all
 * kept as raw strings with no parsing. All three fields carry @Expose, so they are still read and
 * written when Gson skips fields without that annotation. Each with method sets the same field as
 * its setter and returns this, not a copy, so chained calls change one shared instance.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryShopTheme {
    @Expose
    @SerializedName("theme")
    private String theme;
    @Expose
    @SerializedName("enabled_from")
    private String enabledFrom;
    @Expose
    @SerializedName("enabled_to")
    private String enabledTo;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public CountryShopTheme withTheme(String theme) {
        this.theme = theme;
        return this;
    }

    public String getEnabledFrom() {
        return enabledFrom;
    }

    public void setEnabledFrom(String enabledFrom) {
        this.enabledFrom = enabledFrom;
    }

    public CountryShopTheme withEnabledFrom(String enabledFrom) {
        this.enabledFrom = enabledFrom;
        return this;
    }

    public String getEnabledTo() {
        return enabledTo;
    }

    public void setEnabledTo(String enabledTo) {
        this.enabledTo = enabledTo;
    }

    public CountryShopTheme withEnabledTo(String enabledTo) {
        this.enabledTo = enabledTo;
        return this;
    }
}
