/*
 * Builds the call that cancels an order. The order id is not checked when Param is built but is
 * required by the request constructor, so a Param without one can exist yet cannot become a
 * request. User token, store id and order id all go as query parameters.
 */
package com.dranelor.app.net.api.checkout;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.checkout.CancelOrderResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetCancelOrderRequest extends BaseRequest<CancelOrderResult> {

    private Param parameters;

    public GetCancelOrderRequest(Param parameters, ResultListener<CancelOrderResult> listener) {
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        Misc.checkNotNull(parameters.orderId);
        this.parameters = parameters;
    }

    @Override
    protected Call<CancelOrderResult> createRequest(Object factory) {
        // Returns null instead of a call for a factory that is not a RequestFactory.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        return ((RequestFactory) factory).requestData(parameters.getUserToken(),parameters.getStoreId(),
                                                      parameters.orderId);
    }

    public interface RequestFactory {

        /**
         * The order id is a query value here, not a path segment: orderId 77 yields order_id=77
         * after app_token, user_token and store_id.
         */
        @GET("checkout/cancel?app_token=APP_TOKEN_PLACEHOLDER")
        Call<CancelOrderResult> requestData(@Query("user_token") String userToken,
                                            @Query("store_id") String storeId,
                                            @Query("order_id") String orderId);
    }

    public static class Param extends CommonRequestParameters {

        @Exclude
        private String orderId;

        private Param(Builder builder) {
            super(builder);
            // Copied without a check; a null here is caught only by the request constructor.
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
