/*
 * Builds the call that fetches a security check result for one order. The order id is checked
 * twice, once when Param is built and again in the request constructor. It is placed in the URL
 * path, while the user token and store id go in the query.
 */
package com.dranelor.app.net.api.checkout;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.checkout.SecureCheckResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class Get3dSecureCheckRequest extends BaseRequest<SecureCheckResult> {

    private Param parameters;

    public Get3dSecureCheckRequest(Param parameters, ResultListener<SecureCheckResult> listener) {
        super(RequestFactory.class, listener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        Misc.checkNotNull(parameters.orderId);
        this.parameters = parameters;
    }

    @Override
    protected Call<SecureCheckResult> createRequest(Object factory) {
        // Returns null rather than a call when the factory is not a RequestFactory.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        return ((RequestFactory) factory).requestData(
                parameters.orderId, parameters.getUserToken(), parameters.getStoreId());
    }

    public interface RequestFactory {

        /**
         * With orderId 1001 the request targets checkout/ccsecure/1001, with app_token, user_token
         * and store_id in the query. Retrofit URL-encodes the path value and leaves out store_id
         * when it is null.
         */
        @GET("checkout/ccsecure/{order_id}?app_token=APP_TOKEN_PLACEHOLDER")
        Call<SecureCheckResult> requestData(@Path("order_id") String orderId,
                                            @Query("user_token") String userToken,
                                            @Query("store_id") String storeId);
    }


    public static class Param extends CommonRequestParameters {

        @Exclude
        private String orderId;


        private Param(Builder builder) {
            super(builder);

            // Rejects a missing order id at build time, before any request object exists.
            Misc.checkNotNull(builder.orderId);
            this.orderId = builder.orderId;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String orderId;

            public Builder setOrderId(String orderId) {
                this.orderId = orderId;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
