/*
 * Fetches the newhome content with an HTTP GET through Retrofit, and hands the
 * Home2ContentRequestResult to the listener. Only the store id from the common parameters is sent,
 * as a query parameter. A user token set on the builder is kept in Param, but createRequest does
 * not read it.
 */
package com.dranelor.app.net.api.home2;

import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class GetHome2ContentRequest extends BaseRequest<Home2ContentRequestResult> {

    private Param parameters;

    public GetHome2ContentRequest(Param parameters, ResultListener<Home2ContentRequestResult> resultListener) {
        super(RequestFactory.class, resultListener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(resultListener);

        this.parameters = parameters;
    }

    @Override
    protected Call<Home2ContentRequestResult> createRequest(Object requestFactory) {
        // Only getStoreId() is read. Every other common parameter is left out of the call.
        return requestFactory instanceof RequestFactory ? ((RequestFactory) requestFactory).requestData(
                parameters.getStoreId()) : null;
    }

    public interface RequestFactory {
        @GET("newhome?app_token=YOUR_APP_TOKEN")
        @Headers({"Accept: json", "User-Agent: Android"})
        Call<Home2ContentRequestResult> requestData(@Query("store_id") String storeId);
    }

    /**
     * Adds no fields of its own and only gives the common builder a concrete Param to build.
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
