/*
 * Wraps the user endpoint in a BaseRequest. The constructor keeps the parameters, and
 * createRequest, given a factory that implements RequestFactory, sends only the inherited user
 * token and store id as query values. A factory of any other type gives null.
 */
package com.dranelor.app.net.api.user;

import com.dranelor.app.model.user.UserResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the signed-in user's customer data for the current user and store.
 */
public class GetUserRequest extends BaseRequest<GetUserRequest.Result> {

    private Param parameters;

    public GetUserRequest(Param parameters, ResultListener<Result> listener) {
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<Result> createRequest(Object factory) {
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        // Both values come from the inherited getters, so they hold whatever the common builder
        // set, null included; Retrofit leaves out a query parameter whose value is null.
        return ((RequestFactory) factory).requestData(parameters.getUserToken(), parameters.getStoreId());
    }

    public interface RequestFactory {

        @GET("user?app_token=APP_TOKEN_PLACEHOLDER")
        Call<Result> requestData(@Query("user_token") String userToken,
                                 @Query("store_id") String storeId);
    }

    public static class Result extends UserResult {
    }

    /**
     * Adds nothing to CommonRequestParameters; it gives the shared builder a concrete type to
     * build for this request.
     */
    public static class Param extends CommonRequestParameters {

        private Param(Builder builder) {
            super(builder);
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
