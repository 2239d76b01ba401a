/*
 * Holds a review's text, date, author nickname and rating, built either by Gson from JSON or by
 * the constructor, and Serializable so it can pass through Java serialization.
 */
package com.dranelor.app.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One customer review of a product. The rating stays a string, e.g. "4.0".
 */
public class Feedback implements Serializable {

    private static final long serialVersionUID = 6342286415237361452L;

    /**
     * The arguments go straight into the fields unchecked, so any of them may be null.
     */
    public Feedback(String review, String date, String nickname, String rating) {
        this.review = review;
        this.date = date;
        this.nickname = nickname;
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public String getDate() {
        return date;
    }

    public String getRating() {
        return rating;
    }

    @SerializedName("review")
    private String review;

    @SerializedName("date")
    private String date;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("rating")
    private String rating;
}
