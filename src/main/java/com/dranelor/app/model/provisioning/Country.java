/*
 * Country choice that pairs a country code and label with the store id and locale that go with it.
 * It is built through the nested Builder or from a Parcel, and its fields carry JSON names for
 * Gson.
 */
package com.dranelor.app.model.provisioning;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;

/**
 * Lombok generates equals and hashCode over all four fields, so two countries with the same code,
 * label, store id and locale compare equal and hash alike.
 */
@EqualsAndHashCode
public class Country implements Parcelable {

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("label")
    private String label;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("locale")
    private String locale;

    /**
     * Private, so code outside this class must go through the Builder. It copies whatever the
     * Builder holds, and any setter that was not called leaves its field null.
     */
    private Country(Builder builder) {
        this.countryCode = builder.countryCode;
        this.label = builder.label;
        this.storeId = builder.storeId;
        this.locale = builder.locale;
    }

    /**
     * Returns the label alone, so the object can be shown directly as text. It is null when no
     * label was set.
     */
    @Override
    public String toString() {
        return this.label;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLabel() {
        return label;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, label, store id, locale; the Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryCode);
        dest.writeString(this.label);
        dest.writeString(this.storeId);
        dest.writeString(this.locale);
    }

    protected Country(Parcel in) {
        this.countryCode = in.readString();
        this.label = in.readString();
        this.storeId = in.readString();
        this.locale = in.readString();
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    /**
     * Mutable builder whose setters return the builder itself, so calls chain as new
     * Builder().setCountryCode(c).setLabel(l).build().
     */
    public static class Builder {

        private String countryCode;
        private String label;
        private String storeId;
        private String locale;

        public Builder() {}

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setStoreId(String storeId) {
            this.storeId = storeId;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Each call creates a new Country from the current values, so one builder can produce
         * several countries.
         */
        public Country build() {
            return new Country(this);
        }
    }
}
