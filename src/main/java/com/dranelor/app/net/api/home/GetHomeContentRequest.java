/*
 * Fetches home content with an HTTP GET through Retrofit, and hands the HomeContentRequestResult
 * to the listener. All data goes into the query string. The gender is turned into a string by
 * Gender.getValue(), and the user token and store id come from CommonRequestParameters. The Param,
 * built through its Builder, carries the gender alongside the common fields.
 */
package com.dranelor.app.net.api.home;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.home.HomeContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetHomeContentRequest extends BaseRequest<HomeContentRequestResult> {

    private Param parameters;

    public GetHomeContentRequest(Param parameters, ResultListener<HomeContentRequestResult> resultListener) {
        super(RequestFactory.class, resultListener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(resultListener);

        this.parameters = parameters;
    }

    @Override
    protected Call<HomeContentRequestResult> createRequest(Object requestFactory) {
        // parameters.gender is dereferenced here, so setGender must receive a non-null Gender
        // before build(). Neither build nor the Param constructor checks it.
        return requestFactory instanceof RequestFactory ? ((RequestFactory) requestFactory).requestData(
                parameters.gender.getValue(), parameters.getUserToken(), parameters.getStoreId()) : null;
    }

    public interface RequestFactory {
        @GET("home?app_token=YOUR_APP_TOKEN")
        Call<HomeContentRequestResult> requestData(@Query("gender") String gender,
                                                   @Query("user_token") String userToken,
                                                   @Query("store_id") String storeId);
    }

    public static class Param extends CommonRequestParameters {

        @Exclude
        private Gender gender;

        private Param(Builder builder) {
            super(builder);

            gender = builder.gender;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            /**
             * Starts as null, because this builder has no default gender.
             */
            private Gender gender;

            public Builder setGender(Gender gender) {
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
