/*
 * One entry of a rating breakdown, holding a count and a percentage. It is filled from JSON or by
 * the constructor, and both values are boxed, so either can be null.
 */
package com.dranelor.app.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingDistribution implements Serializable {

    private static final long serialVersionUID = 2384972358375169823L;

    public RatingDistribution(Integer totalCount,
                              Float percentage) {

        this.totalCount = totalCount;
        this.percentage = percentage;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Float getPercentage() {
        return percentage;
    }

    /**
     * These fields are package-private, so code in the same package can read or set them without
     * the getters.
     */
    @SerializedName("total_count")
    Integer totalCount;

    @SerializedName("percentage")
    Float percentage;
}
