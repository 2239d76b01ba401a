/*
 * Gson model for a search response that adds the search term and result count to CategoryDetail
 * and writes both to and from a Parcel.
 */
package com.dranelor.app.feature.category.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.category.CategoryDetail;

public class Search3RequestResult extends CategoryDetail implements Parcelable {

    @SuppressWarnings("unused")
    public Search3RequestResult() {
    }

    @SerializedName("search_term")
    private String searchTerm;
    @SerializedName("result_count")
    private Integer resultCount;

    public String getSearchTerm() {
        return searchTerm;
    }

    public Integer getResultCount() {
        return resultCount;
    }

    /**
     * Reports the server's result count as the product count, using 0 when the count was missing
     * from the response.
     */
    @Override
    public int getNumberProducts() {
        return resultCount != null ? resultCount : 0;
    }

    // Parcelable methods
    public static final Parcelable.Creator<Search3RequestResult> CREATOR = new Parcelable.Creator<Search3RequestResult>() {
        @Override
        public Search3RequestResult createFromParcel(Parcel in) {
            return new Search3RequestResult(in);
        }

        @Override
        public Search3RequestResult[] newArray(int size) {
            return new Search3RequestResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the same order the Parcel constructor reads them; changing one side
     * alone corrupts restored values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchTerm);
        // writeValue paired with readValue keeps a null count as null across parcelling.
        dest.writeValue(this.resultCount);
    }

    protected Search3RequestResult(Parcel in) {
        this.searchTerm = in.readString();
        this.resultCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
