/*
 * Response to an order cancellation, carrying the quote_id the backend sends back.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class CancelOrderResult implements RequestResult {
    @SerializedName("quote_id")
    private String quoteId;

    public String getQuoteId() {
        return quoteId;
    }
}
