/*
 * Builds the POST that submits a card security response for one order. The request constructor
 * requires md, paRes and orderId. The order id fills the {order_id} path segment, the user token
 * and store id go in the query, and the Param object is the body.
 */
package com.dranelor.app.net.api.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.checkout.PostAdyen3dSecureResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PostAdyen3dSecureRequest extends BaseRequest<PostAdyen3dSecureResult> {

    private Param parameters;

    public PostAdyen3dSecureRequest(Param parameters,
                                    ResultListener<PostAdyen3dSecureResult> listener) {
        super(RequestFactory.class, listener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        Misc.checkNotNull(parameters.md);
        Misc.checkNotNull(parameters.paRes);
        Misc.checkNotNull(parameters.orderId);
        this.parameters = parameters;
    }

    @Override
    protected Call<PostAdyen3dSecureResult> createRequest(Object factory) {
        // Returns null instead of a call when the factory is not a RequestFactory.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        return ((RequestFactory) factory).requestData(
                parameters.orderId, parameters.getUserToken(), parameters.getStoreId(), parameters);
    }

    public interface RequestFactory {

        @POST("checkout/validate3d/{order_id}?app_token=APP_TOKEN_PLACEHOLDER")
        Call<PostAdyen3dSecureResult> requestData(@Path("order_id") String orderId,
                                                  @Query("user_token") String userToken,
                                                  @Query("store_id") String storeId,
                                                  @Body Param params);
    }

    public static class Param extends CommonRequestParameters {

        @SerializedName("PaRes")
        private String paRes;
        @SerializedName("MD")
        private String md;
        @Exclude
        private String orderId;

        /**
         * Copies all three values unchecked. Unlike Get3dSecureCheckRequest, the null checks
         * happen only in the request constructor, so a Param missing any of them can still be
         * built.
         */
        private Param(Builder builder) {
            super(builder);
            this.paRes = builder.paRes;
            this.md = builder.md;
            this.orderId = builder.orderId;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String paRes;
            private String md;
            private String orderId;

            public Builder setOrderId(String orderId) {
                this.orderId = orderId;
                return this;
            }

            public Builder setMd(String md) {
                this.md = md;
                return this;
            }

            public Builder setPaRes(String paRes) {
                this.paRes = paRes;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }

}
