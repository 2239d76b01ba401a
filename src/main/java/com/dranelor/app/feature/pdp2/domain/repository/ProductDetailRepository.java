/*
 * Declares the product detail data source: a live Observable of a product by id, a one-shot Single
 * from cache, and a Completable refresh. It also provides per-product review pages keyed by page
 * number, with a check for whether all review pages have loaded.
 */
package com.dranelor.app.feature.pdp2.domain.repository;

import android.support.annotation.NonNull;

import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.model.product.Reviews;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

public interface ProductDetailRepository {
    Observable<ProductDetailResult> getProductDetailById(@NonNull String id);
    Single<ProductDetailResult> getCachedProductDetailById(@NonNull String id);
    Completable refreshProduct(@NonNull String id);

    boolean isReviewLoadComplete(@NonNull String productId);
    Completable refreshProductReviewPage(@NonNull String productId, int page);
    @NonNull
    Map<Integer, Reviews> getProductReviewsPages(@NonNull String productId);
}
