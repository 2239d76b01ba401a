/*
 * Caches product details and paged reviews per product id in two LRU maps of size
 * Constants.MAX_CACHED_PRODUCTS, loading both through ProductApiService. Callers observe a product
 * through the BehaviorSubject from getProductDetailById, then call refreshProduct. refreshProduct
 * fetches the detail only when the subject has no value, pushes the mapped result into the
 * subject, then loads review page 1. For each review request, reserve puts Reviews.EMPTY in as a
 * placeholder, map replaces or removes it, and unreserve removes any placeholder still left when
 * the request ends. The load status kept on ProductDetailResult links these steps: a negative
 * value stops further page loads.
 */
package com.dranelor.app.feature.pdp2.data.repository;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.pdp2.data.network.ProductApiService;
import com.dranelor.app.feature.pdp2.data.network.dto.MappersKt;
import com.dranelor.app.feature.pdp2.data.network.dto.ProductResponse;
import com.dranelor.app.feature.pdp2.data.network.dto.ReviewResponse;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.model.product.Feedback;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.model.product.Reviews;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductDetailRepositoryImpl implements ProductDetailRepository {
    /**
     * Values of LOAD_STATUS_EMPTY and LOAD_STATUS_COMPLETE are negative, which
     * isReviewLoadComplete treats as "no more pages". LOAD_STATUS_DIRTY marks a page request that
     * ended without its page stored. LOAD_STATUS_UNKNOWN is set once no request is pending.
     */
    private static final int LOAD_STATUS_DIRTY = 1;
    private static final int LOAD_STATUS_COMPLETE = -2;
    private static final int LOAD_STATUS_EMPTY = -1;
    private static final int LOAD_STATUS_UNKNOWN = 0;
    private ProductApiService apiService;
    /**
     * Holds one subject per product id. Once an entry is evicted, a later call creates a new
     * subject, so observers of the old one receive no further values.
     */
    private final org.apache.commons.collections4.map.LRUMap<String, BehaviorSubject<ProductDetailResult>> productCache;
    private final org.apache.commons.collections4.map.LRUMap<String, HashMap<Integer, Reviews>> productReviewCache;

    public ProductDetailRepositoryImpl(ProductApiService apiService) {
        super();
        productCache = new org.apache.commons.collections4.map.LRUMap<>(Constants.MAX_CACHED_PRODUCTS);
        this.productReviewCache = new org.apache.commons.collections4.map.LRUMap<>(Constants.MAX_CACHED_PRODUCTS);
        this.apiService = apiService;
    }

    @NotNull
    @Override
    public Observable<ProductDetailResult> getProductDetailById(@NotNull String productID) {
        // An empty subject lets a caller subscribe before any data exists. It emits once refresh
        // pushes a result into it.
        if (productCache.get(productID) == null) {
            productCache.put(productID, BehaviorSubject.create());
        }


        return productCache.get(productID);
    }

    @NotNull
    @Override
    public Single<ProductDetailResult> getCachedProductDetailById(@NotNull String productID) {
        // Fails with IllegalArgumentException both when the product was never requested and when
        // its subject has no value yet.
        if (productCache.get(productID) == null || productCache.get(productID).getValue() == null) {
            return Single.error(new IllegalArgumentException("Wrong Product ID"));
        }

        return Single.just(productCache.get(productID).getValue());
    }

    @NotNull
    @Override
    public Completable refreshProduct(@NonNull String productId) {
        // When a product is already loaded, it is not fetched again, and its reviews are not
        // reloaded either, because the andThen step is skipped.
        if (productCache.get(productId) != null && productCache.get(productId).hasValue()) {
            return Completable.complete();
        }

        // Review page 1 is requested only after the detail succeeds. Both map and unreserve do
        // nothing for reviews while the cached detail value is missing.
        return apiService
                .getProductDetailById(productId)
                .compose(RxUtils.applySingleSchedulersIO())
                .doOnSuccess((r) -> refresh(r, productId))
                .toCompletable()
                .andThen(refreshProductReviewPage(productId, 1));
    }

    /**
     * If no subject exists (never requested, or evicted), a new subject seeded with the result is
     * stored. Otherwise the result is emitted to the current observers.
     */
    private void refresh(@NonNull ProductResponse response, String productId) {
        BehaviorSubject<ProductDetailResult> subject = productCache.get(productId);
        ProductDetailResult productDetailResult = map(response);
        if (subject == null) {
            BehaviorSubject<ProductDetailResult> subject2 = BehaviorSubject.createDefault(productDetailResult);
            productCache.put(productId, subject2);
        } else {
            subject.onNext(productDetailResult);
        }
    }

    @NotNull
    @Override
    public Completable refreshProductReviewPage(@NotNull String productId, int page) {
        // Also skips a page whose Reviews.EMPTY placeholder shows a request already in flight. For
        // example, if page 2 is asked for twice, the second call completes at once.
        if (isReviewLoadComplete(productId) || getProductReviewsPages(productId).get(page) != null) {
            return Completable.complete();
        }

        // doFinally sits upstream of doOnSuccess, so on success the page is stored first and
        // unreserve then finds no placeholder. On error or dispose, the placeholder is still there
        // and gets removed.
        return apiService
                .getProductReviewById(productId, page, false)
                .compose(RxUtils.applySingleSchedulersIO())
                .doOnSubscribe((d) -> reserve(productId, page))
                .doFinally(() -> unreserve(productId, page))
                .doOnSuccess((v) -> map(v, productId, page))
                .toCompletable();
    }

    @NotNull
    @SuppressLint({"UseSparseArrays"})
    @Override
    public HashMap<Integer, Reviews> getProductReviewsPages(@NonNull String productId) {
        // Creates and stores an empty map on first access, so the result is never null and callers
        // write straight into the cache.
        HashMap<Integer, Reviews> reviewsPages = productReviewCache.get(productId);
        if (reviewsPages == null) {
            reviewsPages = new HashMap<>();
            productReviewCache.put(productId, reviewsPages);
        }

        return reviewsPages;
    }

    @Override
    public boolean isReviewLoadComplete(@NonNull String productId) {
        ProductDetailResult detailResult = null;
        if (productCache.get(productId) != null) {
            detailResult = productCache.get(productId).getValue();
        }

        HashMap<Integer, Reviews> reviewsPages = productReviewCache.get(productId);
        // True only when the detail value and the reviews map both exist and the status is EMPTY
        // or COMPLETE. DIRTY and UNKNOWN still allow loading.
        return detailResult != null && reviewsPages != null && detailResult.getLoadReviewPagesStatus() < 0;
    }

    //mapper
    private ProductDetailResult map(@NonNull ProductResponse v) {
        return MappersKt.toProductDetailResult(v);
    }

    private void unreserve(@NonNull String productId, int page) {
        ProductDetailResult detailResult = productCache.containsKey(productId) ? productCache.get(productId).getValue() : null;
        if (detailResult == null) {
            return;
        }
        HashMap<Integer, Reviews> reviewsPages = getProductReviewsPages(productId);
        // a page still holding the placeholder was not loaded
        if (reviewsPages.get(page) == Reviews.EMPTY) {
            // Dropping the placeholder lets a later call request this page again. The status
            // becomes DIRTY unless loading had already finished.
            reviewsPages.remove(page);
            if (!isReviewLoadComplete(productId)) {
                detailResult.setLoadReviewPagesStatus(LOAD_STATUS_DIRTY);
            }
        }

    }

    private void reserve(@NonNull String productId, int page) {
        HashMap<Integer, Reviews> reviewsPages = getProductReviewsPages(productId);

        // Marks the page as in flight, which makes refreshProductReviewPage skip it until
        // unreserve or map replaces the marker.
        reviewsPages.put(page, Reviews.EMPTY);
    }

    private void map(@NonNull ReviewResponse v, String productId, int page) {
        ProductDetailResult productDetailResult = productCache.get(productId) != null ? productCache.get(productId).getValue() : null;
        HashMap<Integer, Reviews> reviewsPages = getProductReviewsPages(productId);
        // Without a cached detail nothing is stored, and the placeholder stays for unreserve to
        // handle.
        if (productDetailResult == null) {
            return;
        }

        List<Feedback> feedbacks = MappersKt.toFeedbackList(v);

        // An empty page 1 means the product has no reviews. An empty later page means the previous
        // page was the last. For example, if pages 1 and 2 have feedback and page 3 is empty, the
        // status becomes COMPLETE and the map keeps only pages 1 and 2.
        if (feedbacks.isEmpty()) {
            if (page == 1) {
                productDetailResult.setLoadReviewPagesStatus(LOAD_STATUS_EMPTY);
            } else {
                productDetailResult.setLoadReviewPagesStatus(LOAD_STATUS_COMPLETE);
            }

            reviewsPages.remove(page);
        } else {
            Reviews reviews = productDetailResult.getReviews();
            // Keeps the rating summary from the product's reviews but swaps in this page's
            // feedback, tagged with its page number.
            Reviews newReviews = new Reviews(reviews.getAverageRounded(), reviews.getRatingAverage(), feedbacks, reviews.getAllRatingsCount(), reviews.getRatingsDistribution(), page);
            reviewsPages.put(page, newReviews);
            // The status returns to unknown only when no other page is still pending.
            if (!isReviewLoadComplete(productId) && !reviewsPages.containsValue(Reviews.EMPTY)) {
                productDetailResult.setLoadReviewPagesStatus(LOAD_STATUS_UNKNOWN);
            }

        }

    }

}
