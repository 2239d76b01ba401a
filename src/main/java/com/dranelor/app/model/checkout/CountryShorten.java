/*
 * A country entry read from JSON as a value and a label, both kept as the strings given.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class CountryShorten implements RequestResult {

    @SerializedName("value")
    private String value;
    @SerializedName("label")
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
