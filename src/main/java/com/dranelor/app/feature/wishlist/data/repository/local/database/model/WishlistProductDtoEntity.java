/*
 * Defines the row stored in the wishlist_products table, keyed by item_id, which also carries an
 * index. Prices and the MSRP display flag are kept as text, while availability and the MSRP index
 * are ints. The class has only a full constructor and getters, with no setters, so a changed
 * product has to be written as a new object.
 */
package com.dranelor.app.feature.wishlist.data.repository.local.database.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "wishlist_products", indices = {@Index(value = "item_id")})
public class WishlistProductDtoEntity {

    // Because item_id is the primary key, an insert with an existing item_id replaces that row
    // under the DAO's REPLACE strategy.
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "item_id")
    private String itemId;

    @NonNull
    @ColumnInfo(name = "name")
    private String name;

    @NonNull
    @ColumnInfo(name = "product_id")
    private String productId;

    @NonNull
    @ColumnInfo(name = "thumbnail_path")
    private String thumbnailPath;

    @NonNull
    @ColumnInfo(name = "available")
    private int available;

    // Kept as the Double's text form, for example "19.99"; the reader parses it back with
    // Double.parseDouble.
    @NonNull
    @ColumnInfo(name = "price")
    private String price;

    @NonNull
    @ColumnInfo(name = "msrp")
    private String msrp;

    // Holds "1" when the MSRP should be shown and "0" otherwise, as written by the database data
    // source's mapper.
    @NonNull
    @ColumnInfo(name = "msrp_display")
    private String showMsrp;

    @NonNull
    @ColumnInfo(name = "msrp_index")
    private int showMsrpIndex;

    // The argument order must match both the DAO's cursor reader and the mapper, since both call
    // this constructor by position.
    public WishlistProductDtoEntity(
            @NonNull String itemId,
            @NonNull String name,
            @NonNull String productId,
            @NonNull String thumbnailPath,
            @NonNull int available,
            @NonNull String price,
            @NonNull String msrp,
            @NonNull String showMsrp,
            @NonNull int showMsrpIndex) {
        this.itemId = itemId;
        this.name = name;
        this.productId = productId;
        this.thumbnailPath = thumbnailPath;
        this.available = available;
        this.price = price;
        this.msrp = msrp;
        this.showMsrp = showMsrp;
        this.showMsrpIndex = showMsrpIndex;
    }

    @NonNull
    public String getItemId() {
        return itemId;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @NonNull
    public int getAvailable() {
        return available;
    }

    @NonNull
    public String getPrice() {
        return price;
    }

    @NonNull
    public String getMsrp() {
        return msrp;
    }

    @NonNull
    public String getShowMsrp() {
        return showMsrp;
    }

    @NonNull
    public int getShowMsrpIndex() {
        return showMsrpIndex;
    }

}
