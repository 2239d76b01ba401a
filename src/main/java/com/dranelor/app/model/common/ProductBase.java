/*
 * Abstract base for results that carry a product id read from JSON, which can be passed as a
 * Parcelable or a Serializable.
 */
package com.dranelor.app.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;

public abstract class ProductBase implements RequestResult, Serializable, Parcelable {

	private static final long serialVersionUID = -3052091746197169368L;

	@SerializedName("id")
	private String id;
	
	public String getId() {
		return id;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public ProductBase() {
    }

    /**
     * Reads the id first, matching writeToParcel here, so subclasses must write and read any extra
     * fields after this one, in the same order.
     */
    protected ProductBase(Parcel in) {
        this.id = in.readString();
    }
}
