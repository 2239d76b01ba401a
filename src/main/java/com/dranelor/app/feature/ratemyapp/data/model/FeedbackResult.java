package com.dranelor.app.feature.ratemyapp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback result model.
 */

public class FeedbackResult
{
    /**
     * Boxed Boolean. It is null when the response has no "success" field, so check for null before
     * unboxing.
     */
    @SerializedName("success")
    private Boolean success;

    /**
     * Determines if feedback request was processed successfully.
     *
     * @return <b>{@code true}</b> in case feedback request was processed successfully,
     *         <b>{@code false}</b> otherwise
     */
    public Boolean getSuccess()
    {
        return success;
    }
}
