/*
 * Result that carries one value, the item id read by Gson from the "cart_item_id" key and exposed
 * read-only.
 */
package com.dranelor.app.feature.cart.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class AddProductToCartResult implements RequestResult {

    @SerializedName("cart_item_id")
    private String cartItemId;

    public String getCartItemId() {
        return cartItemId;
    }

}
