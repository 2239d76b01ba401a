/*
 * Builds the POST that saves billing and shipping addresses for checkout. The Param object itself
 * is the request body, with billing and shipping written under the keys billing and shipping,
 * while the user token and store id go as query values. Both addresses are required by the request
 * constructor, not by Param.
 */
package com.dranelor.app.net.api.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.checkout.AddressBilling;
import com.dranelor.app.model.checkout.AddressShipping;
import com.dranelor.app.model.checkout.PostAddressResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostAddressRequest extends BaseRequest<PostAddressResult> {

    private Param parameters;

    public PostAddressRequest(Param parameters, ResultListener<PostAddressResult> listener) {
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        Misc.checkNotNull(parameters.billing);
        Misc.checkNotNull(parameters.shipping);
        this.parameters = parameters;
    }

    @Override
    protected Call<PostAddressResult> createRequest(Object factory) {
        // Factories that are not a RequestFactory produce null rather than a call.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        // One Param feeds both parts of the call: its user token and store id become queries, and
        // the whole object becomes the body.
        return ((RequestFactory) factory).requestData(parameters.getUserToken(), parameters.getStoreId(),  parameters);
    }

    public interface RequestFactory {

        @POST("checkout/address?app_token=APP_TOKEN_PLACEHOLDER")
        Call<PostAddressResult> requestData(
                @Query("user_token") String userToken,
                @Query("store_id") String storeId,
                @Body Param params
        );
    }

    public static class Param extends CommonRequestParameters {

        @SerializedName("billing")
        private AddressBilling billing;
        @SerializedName("shipping")
        private AddressShipping shipping;

        private Param(Builder builder) {
            super(builder);
            // Copied without checks; a null billing or shipping is caught only when the request is
            // constructed.
            this.billing = builder.billing;
            this.shipping = builder.shipping;
        }

        /**
         * True when billing.getUseForShipping() is above zero, so 1 gives true and 0 gives false.
         * Calling it on a Param built without billing throws NullPointerException.
         */
        public boolean isSameAsBilling() {
            return billing.getUseForShipping() > 0;
        }


        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private AddressBilling billing;
            private AddressShipping shipping;

            public Builder setBilling(AddressBilling billing) {
                this.billing = billing;
                return this;
            }

            public Builder setShipping(AddressShipping shipping) {
                this.shipping = shipping;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }

}
