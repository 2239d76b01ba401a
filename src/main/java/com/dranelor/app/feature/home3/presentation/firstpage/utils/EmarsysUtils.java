/*
 * Builds a capped list of priced Product objects from a RecommendedProducts response and compares
 * two responses through that list.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.utils;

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

    private EmarsysUtils() {
    }

    /**
     * Keeps products in order whose normalized price is above zero and stops once quantity are
     * kept; null input or a null product list gives an empty list. The size check runs after each
     * add, so quantity 0 still keeps one product: prices [0, 5, 9] yield only the 5.
     */
    @NonNull
    public static List<Product> getProducts(@Nullable RecommendedProducts recommendedProducts, int quantity) {
        final List<Product> result = new ArrayList<>();
        if (recommendedProducts != null && recommendedProducts.getProducts() != null) {
            for (ProductAdapter product : recommendedProducts.getProducts()) {
                if (Format.normalizeDouble(product.getPrice()) > 0) {
                    result.add(new Product.Builder(product).build());
                    if (result.size() >= quantity) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The same reference, or both null, gives true, and exactly one null gives false. Otherwise it
     * compares Arrays.deepHashCode of both getProducts lists, so list order and Product's hashCode
     * decide the result.
     */
    public static boolean isSame(@Nullable RecommendedProducts newVoucher, @Nullable RecommendedProducts oldVoucher, int quantity) {
        boolean result = oldVoucher == newVoucher;
        if (!result && newVoucher != null && oldVoucher != null) {
            int oldHashCode = Arrays.deepHashCode(getProducts(newVoucher, quantity).toArray(new Product[0]));
            int newHashCode = Arrays.deepHashCode(getProducts(oldVoucher, quantity).toArray(new Product[0]));
            result = oldHashCode == newHashCode;
        }
        return result;
    }
}
