/*
 * Holds one label/value pair of a purchased item's options, filled by Gson and carried inside the
 * item's parcel. The Parcel constructor reads label then value, matching the order in which
 * writeToParcel writes them, so the two methods must change together. Setters let callers change
 * either string after parsing.
 */
package com.dranelor.app.model.order.lastorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ProductOption implements Serializable, Parcelable {

    private static final long serialVersionUID = -8762230188565559730L;

    /**
     * Used by Gson and for direct construction; label and value start null.
     */
    public ProductOption() { }

    protected ProductOption(final Parcel in) {
        this.label = (String) in.readValue(String.class.getClassLoader());
        this.value = (String) in.readValue(String.class.getClassLoader());
    }

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("value")
    @Expose
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeValue keeps nulls, so an option without a label or value arrives as null after the
        // round trip.
        dest.writeValue(label);
        dest.writeValue(value);
    }

    /**
     * Parcel.readList finds this CREATOR when rebuilding an item's option list. Each element comes
     * back through the Parcel constructor.
     */
    public static final Parcelable.Creator<ProductOption> CREATOR = new Creator<ProductOption>() {

        @Override
        public ProductOption createFromParcel(final Parcel source) {
            return new ProductOption(source);
        }

        @Override
        public ProductOption[] newArray(final int size) {
            return new ProductOption[size];
        }
    };

}
