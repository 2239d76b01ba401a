/*
 * Product list response: Gson fills the package-private products field from the JSON "products"
 * array, and the getter returns it as stored.
 */
package com.dranelor.app.model.product;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class ProductList implements RequestResult
{
    @SerializedName("products")
    List<ProductTizer> products;

    public List<ProductTizer> getProducts()
    {
        return products;
    }
}
