/*
 * Holds the search response for one term. Gson fills searchTerm and resultCount from the JSON keys
 * search_term and result_count, getNumberProducts exposes that count to CategoryDetail callers,
 * and the Parcelable methods carry these two fields between components.
 */
package com.dranelor.app.feature.search2.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.category.CategoryDetail;

public class Search2RequestResult extends CategoryDetail implements Parcelable {

    public static final Creator<Search2RequestResult> CREATOR = new Creator<Search2RequestResult>() {
        @Override
        public Search2RequestResult createFromParcel(Parcel source) {
            return new Search2RequestResult(source);
        }

        @Override
        public Search2RequestResult[] newArray(int size) {
            return new Search2RequestResult[size];
        }
    };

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
     * A missing result_count counts as no products.
     */
    @Override
    public int getNumberProducts() {
        return resultCount != null ? resultCount : 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.searchTerm);
        // writeValue accepts null, so an absent count survives the trip; fields must be written in
        // the same order that the Parcel constructor reads them.
        dest.writeValue(this.resultCount);
    }

    public Search2RequestResult() {
    }

    protected Search2RequestResult(android.os.Parcel in) {
        this.searchTerm = in.readString();
        // Reads back in write order; the class loader argument lets readValue rebuild the boxed
        // Integer, or null if null was written.
        this.resultCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
