/*
 * Holds one search suggestion, its display value and url, parsed by Gson from the value and url
 * keys, and passes both strings through a Parcel in a fixed order.
 */
package com.dranelor.app.feature.search2.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class Suggestion2 implements RequestResult, Parcelable {

    /**
     * Android uses this to rebuild single instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<Suggestion2> CREATOR = new Parcelable.Creator<Suggestion2>() {
        @Override
        public Suggestion2 createFromParcel(Parcel source) {
            return new Suggestion2(source);
        }

        @Override
        public Suggestion2[] newArray(int size) {
            return new Suggestion2[size];
        }
    };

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.url);
    }

    public Suggestion2() {
    }

    protected Suggestion2(Parcel in) {
        // Must read value then url, mirroring writeToParcel; swapping either side would mix up the
        // two strings.
        this.value = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
