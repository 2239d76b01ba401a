/*
 * Response of both add and remove; only the item id is exposed, and the message field has no
 * getter.
 */
package com.dranelor.app.feature.wishlist.data.network.response;

import com.google.gson.annotations.SerializedName;

public class UpdateWishListResult {

    @SerializedName("message")
    private String message;

    @SerializedName("item_id")
    private String item_id;

    public UpdateWishListResult(String item_id) {
        this.item_id = item_id;
    }

    public String getItemId() {
        return item_id;
    }
}
