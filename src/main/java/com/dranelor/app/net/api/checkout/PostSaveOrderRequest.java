/*
 * Places a checkout order by sending an HTTP POST through Retrofit, and delivers the
 * SaveOrderResult to the given listener. The caller fills a Param through its Builder with an
 * agreement list, a Payment, and the common user token and store id. createRequest sends the token
 * and store id as query parameters and sends the Param itself as the JSON body, under the keys
 * "agreement" and "payment". Neither body field is checked here or in the builder, so either one
 * may be left unset.
 */
package com.dranelor.app.net.api.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.checkout.Payment;
import com.dranelor.app.model.checkout.SaveOrderResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostSaveOrderRequest extends BaseRequest<SaveOrderResult> {

    private Param parameters;

    public PostSaveOrderRequest(Param parameters, ResultListener<SaveOrderResult> resultListener) {
        super(RequestFactory.class, resultListener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(resultListener);

        this.parameters = parameters;
    }

    /**
     * The cast runs only after the instanceof test. Any other factory object, and null, yields
     * null instead of a Call.
     */
    @Override
    protected Call<SaveOrderResult> createRequest(Object requestFactory) {
        return requestFactory instanceof RequestFactory ? ((RequestFactory) requestFactory).requestData(
                parameters.getUserToken(), parameters.getStoreId(), parameters) : null;
    }

    public interface RequestFactory {
        @POST("checkout/placeorder?app_token=YOUR_APP_TOKEN")
        Call<SaveOrderResult> requestData(@Query("user_token") String userToken, @Query("store_id") String storeId,
                                          @Body Param param);
    }

    public static class Param extends CommonRequestParameters {

        /**
         * Sent as the "agreement" JSON array. The builder stores the caller's list reference
         * without copying it, so any change to that list before serialization shows up in the
         * body.
         */
        @SerializedName("agreement")
        private List<String> agreement;

        @SerializedName("payment")
        private Payment payment;

        private Param(Builder builder) {
            super(builder);

            // Both fields are copied straight from the builder with no null checks, unlike the
            // other parameter classes.
            agreement = builder.agreement;
            payment = builder.payment;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private List<String> agreement;
            private Payment payment;

            public Builder setAgreement(List<String> agreement) {
                this.agreement = agreement;

                return this;
            }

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
