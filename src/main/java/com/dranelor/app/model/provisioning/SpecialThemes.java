/*
 * Holds the shop theme read from the JSON key shop_id. withShopId sets the same field as
 * setCountryShopTheme and returns this so calls can be chained, and both are exposed for Gson.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialThemes {
    @Expose
    @SerializedName("shop_id")
    private CountryShopTheme countryShopTheme;

    public CountryShopTheme getCountryShopTheme() {
        return countryShopTheme;
    }

    public void setCountryShopTheme(CountryShopTheme countryShopTheme) {
        this.countryShopTheme = countryShopTheme;
    }

    public SpecialThemes withShopId(CountryShopTheme countryShopTheme) {
        this.countryShopTheme = countryShopTheme;
        return this;
    }
}
