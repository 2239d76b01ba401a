/*
 * Request body for feedback, serialized by Gson with the JSON names customer_email and
 * feedback_text. Instances are built only through Builder. Fields left unset stay null, and Gson
 * omits null fields by default.
 */
package com.dranelor.app.feature.ratemyapp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback request model.
 */

public class FeedbackRequest
{
    @SerializedName("customer_email")
    private String email;
    @SerializedName("feedback_text")
    private String text;

    /**
     * Copies the builder's values at build time, so later changes to the builder do not affect
     * this request.
     */
    private FeedbackRequest(final Builder builder)
    {
        email = builder.email;
        text = builder.text;
    }

    public String getEmail()
    {
        return email;
    }

    public String getText()
    {
        return text;
    }

    public static final class Builder
    {
        private String email;
        private String text;

        public Builder()
        {
            // do nothing
        }

        public Builder email(final String val)
        {
            email = val;
            return this;
        }
        public Builder text(final String val)
        {
            text = val;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values.
         */
        public FeedbackRequest build()
        {
            return new FeedbackRequest(this);
        }
    }
}
