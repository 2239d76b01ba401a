/*
 * Carries the child categories of a category request and can travel in an Android Parcel.
 * writeToParcel writes the children list, and the Parcel constructor reads it back with the
 * element type's CREATOR, so the two must stay in the same order and format.
 */
package com.dranelor.app.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class ListCategoriesResult implements RequestResult, Parcelable {

    /**
     * Shared instance whose children list is null, so callers reading it get null from
     * getChildren.
     */
    public static final ListCategoriesResult EMPTY = new ListCategoriesResult();

    @SerializedName("children")
    private List<CategoryNavigable> children;


    public List<CategoryNavigable> getChildren() {
        return children;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(children);
    }

    public ListCategoriesResult() {
    }

    protected ListCategoriesResult(Parcel in) {
        this.children = in.createTypedArrayList(CategoryNavigable.CREATOR);
    }

    public static final Creator<ListCategoriesResult> CREATOR = new Creator<ListCategoriesResult>() {
        @Override
        public ListCategoriesResult createFromParcel(Parcel source) {
            return new ListCategoriesResult(source);
        }

        @Override
        public ListCategoriesResult[] newArray(int size) {
            return new ListCategoriesResult[size];
        }
    };
}
