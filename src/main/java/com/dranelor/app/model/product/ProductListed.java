/*
 * Product model that adds a name, price and msrp, read from JSON, to the base product data. It
 * crosses Android component boundaries as a Parcel through CREATOR. The prices stay as strings
 * exactly as sent.
 */
package com.dranelor.app.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.common.ProductBase;

import java.io.Serializable;

public class ProductListed extends ProductBase implements Serializable {

    private static final long serialVersionUID = -3978320492999293503L;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "price")
    private String price;

    @SerializedName(value = "msrp")
    private String msrp;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMsrp() {
        return msrp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first, then this method writes price, name and msrp.
        // The Parcel constructor reads them back in that same order, so reordering or adding a
        // field means changing both places together.
        super.writeToParcel(dest, flags);
        dest.writeString(price);
        dest.writeString(name);
        dest.writeString(msrp);
    }

    ProductListed() {
    }

    /**
     * super(in) must consume the base fields before the three strings are read, or every later
     * value shifts.
     */
    ProductListed(Parcel in) {
        super(in);
        price = in.readString();
        name = in.readString();
        msrp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductListed> CREATOR = new Parcelable.Creator<ProductListed>() {
        @Override
        public ProductListed createFromParcel(Parcel source) {
            return new ProductListed(source);
        }

        @Override
        public ProductListed[] newArray(int size) {
            return new ProductListed[size];
        }
    };
}
