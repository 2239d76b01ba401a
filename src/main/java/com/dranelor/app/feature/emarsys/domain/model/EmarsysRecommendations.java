/*
 * Wraps one recommendation result for display. The constructor builds the recommended-products
 * model from the result, filters it into a Product list through ProductUtils, and derives a title
 * from the result's topic. categoryId stays null until updateCategoryTitle supplies it along with
 * a replacement title, and that call takes effect only when the result has a topic.
 */
package com.dranelor.app.feature.emarsys.domain.model;

import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.emarsys.predict.RecommendationResult;
import com.dranelor.app.model.common.Product;

import java.util.List;

public class EmarsysRecommendations {

    protected String title;
    protected String categoryId;
    private final RecommendationResult recommendationResult;
    protected com.dranelor.app.model.emarsys.RecommendedProducts recommendedProducts;
    @NonNull
    protected List<Product> products;

    public EmarsysRecommendations(RecommendationResult recommendationResult) {
        this.recommendationResult = recommendationResult;
        this.recommendedProducts = new com.dranelor.app.model.emarsys.RecommendedProducts(recommendationResult);
        // Items whose normalized price is zero or less are dropped here, so products can be
        // shorter than the recommendation result.
        this.products = ProductUtils.poductsFromResult(recommendedProducts);
        this.title = parseCategoryTitle();
    }

    @NonNull
    public List<Product> getProducts() {
        return products;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public com.dranelor.app.model.emarsys.RecommendedProducts getRecommendedProducts() {
        return recommendedProducts;
    }

    public RecommendationResult getRecommendationResult() {
        return recommendationResult;
    }

    /**
     * With no result or no topic the call is ignored, so the title stays "" and categoryId stays
     * null.
     */
    public void updateCategoryTitle(@NonNull final String title, final String categoryId) {
        if (recommendationResult != null && recommendationResult.getTopic() != null) {
            this.title = title;
            this.categoryId = categoryId;
        }
    }

    private String parseCategoryTitle() {
        try {
            if (recommendationResult != null && recommendationResult.getTopic() != null) {
                // The last ">"-separated segment becomes the title, so "A>B>C" gives "C". A topic
                // of just ">" splits to an empty array; index -1 then throws, the error is logged,
                // and the title is "".
                String[] titleSplit = recommendationResult.getTopic().split(">");
                return titleSplit[titleSplit.length - 1];
            }
        } catch (RuntimeException re) {
            Crashlytics.log(Log.ERROR, this.getClass().getSimpleName(), "Unexpected data format for getBestsellersCategoryTitle \n" + re);
        }
        return "";
    }
}
