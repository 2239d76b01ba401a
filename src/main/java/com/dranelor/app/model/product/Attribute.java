/*
 * Maps one label and value pair from JSON and lets it travel in a parcel, where the protected
 * constructor reads the two strings back in the order writeToParcel wrote them.
 */
package com.dranelor.app.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the product's "attributes" map: its label and value as text.
 */
public class Attribute implements Parcelable {

    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private String value;

    public Attribute() {
    }

    protected Attribute(Parcel in) {
        label = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Label must be written before value; changing the order on only one side swaps the two
        // fields on read, and a null string is read back as null.
        dest.writeString(label);
        dest.writeString(value);
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };
}
