/*
 * Formats product ratings and decides whether reviews are shown. A product with no detail result
 * or no reviews counts as averaging 0, and any average below 3.5 is hidden.
 */
package com.dranelor.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.R;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.model.product.Reviews;

public class ReviewUtils {
    public static final float REVIEW_MINIMAL_VALUE_TO_SHOW = 3.5f;

    public static String format(Context context, @NonNull Reviews reviews) {
        // The singular string is used only for exactly one rating; the format arguments are the
        // average, the fixed maximum 5 and the rating count.
        return String.format(context.getString(reviews.getAllRatingsCount() == 1
                        ? R.string.pdp_reviews_rating_singular_frm
                        : R.string.pdp_reviews_rating_frm),
                reviews.getRatingAverage(), 5, reviews.getAllRatingsCount());
    }

    public static int toProgressValue(@NonNull Reviews reviews) {
        // Doubling puts the average on a 0 to 10 scale before rounding, so 3.7 gives 7 and 4.25
        // gives 9.
        return Math.round(reviews.getRatingAverage() * 2);
    }

    public static boolean hasReview(@Nullable ProductDetailResult productDetailResult) {
        return productDetailResult != null && productDetailResult.getReviews() != null;
    }

    public static float getAverageReview(@Nullable ProductDetailResult productDetailResult) {
        return hasReview(productDetailResult)
                ? productDetailResult.getReviews().getRatingAverage() : 0;
    }

    public static boolean isHideReview(@Nullable ProductDetailResult productDetailResult) {
        return getAverageReview(productDetailResult) < REVIEW_MINIMAL_VALUE_TO_SHOW;
    }
}
