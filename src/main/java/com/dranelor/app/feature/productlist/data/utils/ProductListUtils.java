/*
 * Converts Product values into ProductEntity instances. Each entity is built from a
 * Product.Builder seeded with the source product, and the list and array forms both go through
 * convertToEntity and return a new ArrayList.
 */
package com.dranelor.app.feature.productlist.data.utils;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.model.common.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductListUtils {

    public static @NonNull ProductEntity convertToEntity(@NonNull Product product) {
        return new ProductEntity(new Product.Builder(product));
    }

    public static @NonNull List<ProductEntity> convertToEntities(@NonNull List<Product> product) {
        List<ProductEntity> entities = new ArrayList<>();
        for (Product p : product) {
            entities.add(convertToEntity(p));
        }
        return entities;
    }

    public static List<ProductEntity> toProductEntityList(Product[] products) {
        // A null array throws a NullPointerException, and an empty array yields an empty list.
        return convertToEntities(new ArrayList<>(Arrays.asList(products)));
    }
}
