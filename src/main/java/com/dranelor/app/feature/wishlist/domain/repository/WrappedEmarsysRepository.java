/*
 * Contract for a Single list of cart recommendation products, given a maximum count;
 * EMARSYS_PRODUCTS_AMOUNT is a shared constant of 6.
 */
package com.dranelor.app.feature.wishlist.domain.repository;

import com.dranelor.app.feature.productlist.domain.model.ProductEntity;

import io.reactivex.Single;

import java.util.List;

public interface WrappedEmarsysRepository {

    int EMARSYS_PRODUCTS_AMOUNT = 6;

    Single<List<ProductEntity>> getCartRecommendations(int maximum);
}
