/*
 * One search suggestion, a display value and a URL, filled by Gson and passed between components
 * as a Parcelable.
 */
package com.dranelor.app.feature.category.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class Suggestion3 implements RequestResult, Parcelable {

    @SuppressWarnings("unused")
    public Suggestion3() {
    }

    @SerializedName("value")
    private String value;
    @SerializedName("url")
    private String url;

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    // Parcelable methods
    public static final Creator<Suggestion3> CREATOR = new Creator<Suggestion3>() {
        @Override
        public Suggestion3 createFromParcel(Parcel in) {
            return new Suggestion3(in);
        }

        @Override
        public Suggestion3[] newArray(int size) {
            return new Suggestion3[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order of value then url must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.url);
    }

    protected Suggestion3(Parcel in) {
        this.value = in.readString();
        this.url = in.readString();
    }
}
