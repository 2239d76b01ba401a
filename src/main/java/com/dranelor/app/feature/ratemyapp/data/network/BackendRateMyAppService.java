/*
 * Retrofit endpoint that POSTs a feedback request as the body to the relative path feedback, with
 * a fixed header, and emits one FeedbackResult.
 */
package com.dranelor.app.feature.ratemyapp.data.network;

import com.dranelor.app.feature.ratemyapp.data.model.FeedbackRequest;
import com.dranelor.app.feature.ratemyapp.data.model.FeedbackResult;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BackendRateMyAppService {

    @POST("feedback")
    @Headers("@:auth")
    Single<FeedbackResult> sendFeedback(@Body FeedbackRequest feedbackRequest);

}
