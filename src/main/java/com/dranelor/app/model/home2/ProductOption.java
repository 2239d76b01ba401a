/*
 * Holds one label/value pair read from JSON by Gson. Equality and hashing cover both strings, so
 * two instances with the same label and value compare equal and hash alike, even when either
 * string is null.
 */
package com.dranelor.app.model.home2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductOption implements Serializable {

    private static final long serialVersionUID = 2837942946242364587L;

    @SerializedName("label")
    private String              label;

    @SerializedName("value")
    private String              value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductOption)) return false;
        final ProductOption other = (ProductOption) o;
        if (this.getLabel() == null ? other.getLabel() != null : !this.getLabel().equals(other.getLabel())) return false;
        if (this.getValue() == null ? other.getValue() != null : !this.getValue().equals(other.getValue())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 0;
        // Starts at 0 and folds each field in with multiplier 31, where a null field adds 0. For
        // example, label "a" with a null value gives (0 * 31 + 97) * 31 + 0 = 3007.
        result = result * PRIME + (this.getLabel() == null ? 0 : this.getLabel().hashCode());
        result = result * PRIME + (this.getValue() == null ? 0 : this.getValue().hashCode());
        return result;
    }

}
