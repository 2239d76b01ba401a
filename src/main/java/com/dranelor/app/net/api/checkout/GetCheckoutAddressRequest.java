/*
 * Builds the GET on checkout/address. Besides the user token and store id, it can send an optional
 * book value. The builder takes it as a nullable Integer with no check, so leaving it unset is
 * allowed.
 */
package com.dranelor.app.net.api.checkout;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.checkout.GetCheckoutAddressResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetCheckoutAddressRequest extends BaseRequest<GetCheckoutAddressResult> {

    private Param parameters;

    public GetCheckoutAddressRequest(Param parameters,
                                     ResultListener<GetCheckoutAddressResult> listener) {
        // BaseRequest receives the interface class and listener before the null checks below,
        // because Java requires the super call first.
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<GetCheckoutAddressResult> createRequest(Object factory) {
        // Returns null when the factory is not a RequestFactory.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        return ((RequestFactory) factory).requestData(parameters.getUserToken(), parameters.getStoreId(),  parameters.book);
    }

    public interface RequestFactory {

        /**
         * Retrofit omits a null query value, so an unset book sends no book parameter, while
         * setBook(1) adds book=1.
         */
        @GET("checkout/address?app_token=APP_TOKEN_PLACEHOLDER")
        Call<GetCheckoutAddressResult> requestData(
                @Query("user_token") String userToken,
                @Query("store_id") String storeId,
                @Query("book") Integer book
        );
    }

    public static class Param extends CommonRequestParameters {

        @Exclude
        private Integer book;

        private Param(Builder builder) {
            super(builder);
            this.book = builder.book;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            /**
             * Boxed Integer, so null can mean not set, which a plain int could not express.
             */
            private Integer book;

            public Builder setBook(Integer book) {
                this.book = book;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }

}
