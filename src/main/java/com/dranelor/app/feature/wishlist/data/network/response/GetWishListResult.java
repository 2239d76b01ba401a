/*
 * Parsed response of the wishlist fetch: the list id, a product count and the list of products.
 */
package com.dranelor.app.feature.wishlist.data.network.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.feature.common.utils.BackEndIssuesWrapper;
import com.dranelor.app.feature.wishlist.data.model.WishListProduct;

import java.util.List;

public class GetWishListResult {

    @SerializedName("id")
    private String id;

    @SerializedName("product_count")
    private Integer productCount;

    @SerializedName("items")
    private List<WishListProduct> items;

    /**
     * The count is taken from items.size() once here, so later changes to the list do not update
     * it.
     */
    public GetWishListResult(@NonNull final String id,
                             @NonNull final List<WishListProduct> items) {
        this.id = id;
        this.items = items;
        this.productCount = items.size();
    }

    public String getId() {
        return id;
    }

    public Integer getProductCount() {
        return productCount;
    }

    /**
     * A null list is handed to the wrapper with a message instead of reaching callers directly.
     */
    public List<WishListProduct> getItems() {
        return BackEndIssuesWrapper.emptyListIfNull(items,
                "GetWishListResult.items == null");
    }
}
