/*
 * Kinds of category tree elements. Gson maps each JSON string through @SerializedName, and
 * toString returns that same string, so ALL_FROM gives all_from_category.
 */
package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;

public enum ElementType {

    @SerializedName("new")
    NEW("new"),
    @SerializedName("bestsellers")
    BESTSELLERS("bestsellers"),
    @SerializedName("sale")
    SALE("sale"),
    @SerializedName("all_from_category")
    ALL_FROM("all_from_category");

    private final String text;

    ElementType(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
