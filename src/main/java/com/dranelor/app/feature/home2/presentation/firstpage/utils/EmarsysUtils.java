/*
 * Turns a RecommendedProducts response into a capped list of Product objects, skipping entries
 * whose normalized price is not positive, and compares two responses by hashing those lists.
 * isSame calls getProducts on both sides with the same limit, so both are filtered and cut short
 * in the same way before their hashes are compared.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.model.emarsys.RecommendedProducts;
import com.dranelor.app.utils.Format;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmarsysUtils {

    private EmarsysUtils(){
        //empty constructor
    }

    /**
     * Never returns null: a null response or a null product list gives an empty list. The size
     * check runs after each add, so a limit of 0 or less still returns one product, the first one
     * with a positive price.
     */
    @NonNull
    public static List<Product> getProducts(@Nullable RecommendedProducts recommendedProducts, int limit) {
        List<Product> products = new ArrayList<>();

        if(recommendedProducts == null || recommendedProducts.getProducts() == null){
            return products;
        }

        for (ProductAdapter adapter : recommendedProducts.getProducts()) {
            double price = Format.normalizeDouble(adapter.getPrice());
            // The negated comparison skips zero, negative and NaN prices alike, since NaN > 0 is
            // false.
            if (!(price > 0)) {
                continue;
            }

            Product product = new Product.Builder(adapter).build();
            products.add(product);
            if(products.size() >= limit){
                return products;
            }
        }

        return products;
    }

    public static boolean isSame(@Nullable RecommendedProducts products1, @Nullable RecommendedProducts products2, int limit){
        // The same reference, including both being null, counts as the same without building any
        // lists.
        if(products2 == products1){
            return true;
        }
        if(products1 == null || products2 == null){
            return false;
        }
        // deepHashCode depends on element order, so the same products in a different order usually
        // hash differently. Equal hashes are taken as equal lists.
        int hash1 = Arrays.deepHashCode(getProducts(products1, limit).toArray(new Product[0]));
        int hash2 = Arrays.deepHashCode(getProducts(products2, limit).toArray(new Product[0]));
        return hash1 == hash2;
    }
}
