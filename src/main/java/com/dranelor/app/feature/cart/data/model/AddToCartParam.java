/*
 * Request body that is set once through the constructor and has no getters; Gson writes its fields
 * under the keys "product", "super_attribute" and "qty".
 */
package com.dranelor.app.feature.cart.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AddToCartParam {
    @SerializedName("product")
    private String product;

    /**
     * Attribute key/value pairs are stored as the caller's map, so later changes to that map show
     * up in this body.
     */
    @SerializedName("super_attribute")
    private Map<String, String> superAttribute;

    @SerializedName("qty")
    private int qty;

    public AddToCartParam(String product, Map<String, String> superAttribute, int qty) {
        this.product = product;
        this.superAttribute = superAttribute;
        this.qty = qty;
    }
}
