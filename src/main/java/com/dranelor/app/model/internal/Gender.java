/*
 * Maps the strings "0", "1" and "2" to three constants, both for Gson through SerializedName and
 * by hand through fromValue.
 */
package com.dranelor.app.model.internal;

import com.google.gson.annotations.SerializedName;

public enum Gender {

    @SerializedName("0")
    NETURAL("0"),

    @SerializedName("1")
    MALE("1"),

    @SerializedName("2")
    FEMALE("2");

    private final String value;

    Gender(String value) {
        this.value = value;
    }

    /**
     * Any other string falls back to NETURAL. A null argument throws NullPointerException from the
     * string switch.
     */
    public static Gender fromValue(String val) {
        switch (val) {
        case "0":
            return NETURAL;
        case "1":
            return MALE;
        case "2":
            return FEMALE;
        default:
            return NETURAL;
        }
    }

    public String getValue() {
        return this.value;
    }

}
