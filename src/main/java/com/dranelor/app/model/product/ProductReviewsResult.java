/*
 * Request result that wraps the review block of a response. getReviews unwraps the adapter and
 * returns null when there is no adapter.
 */
package com.dranelor.app.model.product;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class ProductReviewsResult implements RequestResult {

    /**
     * Shared result with no adapter, so its getReviews returns null.
     */
    public static final ProductReviewsResult EMPTY = new ProductReviewsResult(null);

    public ProductReviewsResult(ReviewsAdapter reviews) {
        this.reviews = reviews;
    }

    public Reviews getReviews() {
        return reviews == null ? null : reviews.getReviews();
    }

    @SerializedName("reviews")
    private ReviewsAdapter reviews;
}
