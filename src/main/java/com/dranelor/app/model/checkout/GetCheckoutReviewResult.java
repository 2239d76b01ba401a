/*
 * Wraps the review step response, whose only parsed content is the ReviewData object under the
 * review_data key.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class GetCheckoutReviewResult implements RequestResult {

    @SerializedName("review_data")
    private ReviewData reviewData;

    public ReviewData getReviewData() {
        return reviewData;
    }

}
