/*
 * Retrofit declaration of the support-email call. It posts the params as the request body to
 * contact/send-email and emits the parsed EmailStatus once through an RxJava Single, or an error.
 */
package com.dranelor.app.feature.profile.data.network;

import com.dranelor.app.feature.profile.data.model.EmailParams;
import com.dranelor.app.feature.profile.data.model.EmailStatus;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Send email for customer support functionality
 */
public interface EmailService {

  @POST("contact/send-email")
  Single<EmailStatus> sentEmailToSupport(@Body EmailParams email);
}
