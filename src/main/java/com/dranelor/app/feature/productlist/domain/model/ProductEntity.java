/*
 * Domain product type that adds nothing to Product except a Parcelable CREATOR, so ProductEntity
 * lists can be packed into Parcels, as PreLoadedProducts does with writeTypedList.
 */
package com.dranelor.app.feature.productlist.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranelor.app.model.common.Product;

public class ProductEntity extends Product implements Parcelable {

    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel source) {
            // Passes false as isFromParcelable to the Product Parcel constructor, which has to
            // read back exactly what Product.writeToParcel wrote.
            return new ProductEntity(source, false);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };

    public ProductEntity(Product.Builder builder) {
        super(builder);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ProductEntity(Parcel in, boolean isFromParcelable) {
        super(in, isFromParcelable);
    }
}
