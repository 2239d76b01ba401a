/*
 * Fetches the returningfemale content with an HTTP GET through Retrofit, and passes the
 * Home2ContentRequestResult to the listener. Param carries a gender besides the common fields, and
 * its builder defaults that gender to FEMALE. createRequest sends three query parameters: the
 * store id, the user token, and GenderUtils.genderToCode of the gender. It also adds fixed Accept
 * and User-Agent headers. No body is sent.
 */
package com.dranelor.app.net.api.home2.cacheable;

import android.support.annotation.NonNull;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.model.GenderUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class GetReturningfemaleRequest extends BaseRequest<Home2ContentRequestResult> {

    private Param parameters;

    public GetReturningfemaleRequest(Param parameters, ResultListener<Home2ContentRequestResult> resultListener) {
        super(RequestFactory.class, resultListener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(resultListener);

        this.parameters = parameters;
    }

    @Override
    protected Call<Home2ContentRequestResult> createRequest(Object requestFactory) {
        // The arguments follow requestData's declaration order: store id, user token, then the
        // gender converted to its int code.
        return requestFactory instanceof RequestFactory ? ((RequestFactory) requestFactory).requestData(
                parameters.getStoreId(), parameters.getUserToken(), GenderUtils.genderToCode(parameters.getGender())) : null;
    }

    public interface RequestFactory {
        @GET("returningfemale?app_token=YOUR_APP_TOKEN")
        @Headers({"Accept: json", "User-Agent: Android"})
        Call<Home2ContentRequestResult> requestData(@Query("store_id") String storeId,
                                                    @Query("user_token") String userToken,
                                                    @Query("gender") int gender);
    }

    public static class Param extends CommonRequestParameters {

        @Exclude
        private Gender gender;

        private Param(Builder builder) {
            super(builder);

            gender = builder.gender;
        }

        public Gender getGender() {
            return gender;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            /**
             * Defaults to FEMALE, so build() without a call to setGender still yields a gender.
             */
            private Gender gender = Gender.FEMALE;

            public Builder setGender(@NonNull Gender gender) {
                this.gender = gender;

                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }

    }
}
