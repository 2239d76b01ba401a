/*
 * Availability data for a product: ProductBase plus a stock flag, a quantity and a delivery time,
 * all read by Gson. Parcelling is chained to ProductBase. writeToParcel writes the base fields
 * first, and the Parcel constructor reads them first through super(in). Both then handle the flag,
 * qty and deliveryTime in that same order.
 */
package com.dranelor.app.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.common.ProductBase;

import java.io.Serializable;

public class ProductAvailable extends ProductBase implements Serializable
{
    private static final long serialVersionUID = 597131875347L;

    @SerializedName("inStock")
    private boolean inStock;
    @SerializedName("qty")
    private String qty;
    @SerializedName("deliverytime")
    private String deliveryTime;

    public String getDeliveryTime()
    {
        return deliveryTime;
    }

    public boolean isInStock()
    {
        return inStock;
    }

    public String getQty()
    {
        return qty;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // The flag is sent as one byte, 1 for true and 0 for false; the constructor below treats
        // any nonzero byte as true.
        dest.writeByte(this.inStock ? (byte) 1 : (byte) 0);
        dest.writeString(this.qty);
        dest.writeString(this.deliveryTime);
    }

    /**
     * Leaves the flag false and both strings null, and runs ProductBase's no-argument constructor
     * implicitly.
     */
    public ProductAvailable() {}

    private ProductAvailable(Parcel in)
    {
        super(in);
        this.inStock = in.readByte() != 0;
        this.qty = in.readString();
        this.deliveryTime = in.readString();
    }

    public static final Parcelable.Creator<ProductAvailable> CREATOR = new Parcelable.Creator<ProductAvailable>()
    {
        @Override
        public ProductAvailable createFromParcel(Parcel source)
        {
            return new ProductAvailable(source);
        }

        @Override
        public ProductAvailable[] newArray(int size)
        {
            return new ProductAvailable[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
