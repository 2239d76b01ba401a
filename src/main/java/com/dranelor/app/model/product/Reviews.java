/*
 * Review summary for a product: the averages, the total rating count, the feedback list, the
 * per-rating distribution and the page count. It is built from JSON through ReviewsAdapter or
 * directly by the constructor. Only getTotalPages adjusts its value; every other getter returns
 * the stored field unchanged.
 */
package com.dranelor.app.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Reviews implements Serializable {

    private static final long serialVersionUID = 11287974562387403L;

    /**
     * Placeholder with zero averages, counts and pages and null lists, so callers of the list
     * getters must handle null.
     */
    public static final Reviews EMPTY = new Reviews(0,0,null,0,null,0);

    public Reviews(
            float averageRounded,
            float ratingAverage,
            List<Feedback> allFeedbacks,
            int allRatingsCount,
            List<RatingDistribution> ratingsDistribution,
            Integer totalPages) {

        this.averageRounded = averageRounded;
        this.ratingAverage = ratingAverage;
        this.allFeedbacks = allFeedbacks;
        this.allRatingsCount = allRatingsCount;
        this.ratingsDistribution = ratingsDistribution;
        this.totalPages = totalPages;
    }

    public float getAverageRounded() {
        return averageRounded;
    }

    public float getRatingAverage() {
        return ratingAverage;
    }

    public List<Feedback> getAllFeedbacks() {
        return allFeedbacks;
    }

    public int getAllRatingsCount() {
        return allRatingsCount;
    }

    public List<RatingDistribution> getRatingsDistribution() {
        return ratingsDistribution;
    }

    /**
     * A null or negative total_pages becomes 0, so -1 gives 0 and 5 gives 5. Callers always get a
     * non-negative page count.
     */
    public int getTotalPages() {
        return (totalPages == null || totalPages < 0) ? 0 : totalPages;
    }

    @SerializedName("average_rounded")
    private float averageRounded;

    @SerializedName("rating_average")
    private float ratingAverage;

    @SerializedName("all_feedbacks")
    private List<Feedback> allFeedbacks;

    @SerializedName("all_ratings_count")
    private int allRatingsCount;

    @SerializedName("ratings_distribution")
    private List<RatingDistribution> ratingsDistribution;

    /**
     * Boxed, so an absent total_pages stays null until getTotalPages maps it to 0.
     */
    @SerializedName("total_pages")
    private Integer totalPages;
}
