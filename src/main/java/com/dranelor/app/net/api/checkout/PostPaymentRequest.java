/*
 * Fetches a checkout payment result by sending an HTTP POST through Retrofit, and hands the
 * PostPaymentResult to the given listener. A caller builds a Param with its Builder, setting a
 * Payment along with the common user token and store id, and then passes that Param to the
 * constructor. When the base request supplies a factory object, createRequest turns the Param into
 * a Call. The token and store id go into the query string, and the whole Param becomes the JSON
 * body, where the payment appears under the "payment" key.
 */
package com.dranelor.app.net.api.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.checkout.Payment;
import com.dranelor.app.model.checkout.PostPaymentResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostPaymentRequest extends BaseRequest<PostPaymentResult> {

    private Param parameters;

    public PostPaymentRequest(Param parameters, ResultListener<PostPaymentResult> resultListener) {
        super(RequestFactory.class, resultListener);

        // The payment is checked here as well as in Param's constructor, so a request is never
        // created around a Param whose payment is missing.
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(resultListener);
        Misc.checkNotNull(parameters.payment);

        this.parameters = parameters;
    }

    /**
     * The cast runs only after the instanceof test. Any other factory object, and null, yields
     * null instead of a Call.
     */
    @Override
    protected Call<PostPaymentResult> createRequest(Object requestFactory) {
        return requestFactory instanceof RequestFactory ? ((RequestFactory) requestFactory).requestData(
                parameters.getUserToken(), parameters.getStoreId(), parameters) : null;
    }

    public interface RequestFactory {
        @POST("checkout/payment?app_token=YOUR_APP_TOKEN")
        Call<PostPaymentResult> requestData(@Query("user_token") String userToken, @Query("store_id") String storeId,
                                            @Body Param param);
    }

    public static class Param extends CommonRequestParameters {

        @SerializedName("payment")
        private Payment payment;

        private Param(Builder builder) {
            super(builder);

            // A Param is meant to carry a payment, so setPayment must be called with a non-null
            // value before build().
            Misc.checkNotNull(builder.payment);

            payment = builder.payment;
        }

        public Payment getPayment() {
            return payment;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private Payment payment;

            public Builder setPayment(Payment payment) {
                this.payment = payment;

                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
