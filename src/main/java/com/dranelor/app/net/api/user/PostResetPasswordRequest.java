/*
 * Sends a POST to user/resetpw whose JSON body carries the email, with the user token and store id
 * taken from the same parameter object as query values. A caller builds a Param through its
 * Builder, hands it with a listener to the constructor and starts the request through BaseRequest.
 * createRequest then turns the factory instance into the Retrofit call, and the parsed Result
 * reaches the listener through onSuccess.
 */
package com.dranelor.app.net.api.user;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.user.ResetPasswordResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Asks the server to send a password reset to the given email, on the same path as
 * ProvisioningService.forgotPassword.
 */
public class PostResetPasswordRequest extends BaseRequest<PostResetPasswordRequest.Result> {

    private Param parameters;

    public PostResetPasswordRequest(Param parameters, ResultListener<Result> listener) {
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<Result> createRequest(Object factory) {
        // A factory of any other type gives a null call instead of a failed cast.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        // Param fills the query values through its inherited getters and is also sent as the body;
        // Retrofit leaves out a query value that is null.
        return ((RequestFactory) factory).requestData(parameters.getUserToken(), parameters.getStoreId(), parameters);
    }

    public interface RequestFactory {

        @POST("user/resetpw?app_token=APP_TOKEN_PLACEHOLDER")
        Call<Result> requestData(@Query("user_token") String userToken,
                                 @Query("store_id") String storeId, @Body Param body);
    }

    public static class Result extends ResetPasswordResult {
    }

    public static class Param extends CommonRequestParameters {

        @SerializedName("email")
        private final String email;

        private Param(Builder builder) {
            super(builder);
            Misc.checkNotNull(builder.email);
            this.email = builder.email;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String email;

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
