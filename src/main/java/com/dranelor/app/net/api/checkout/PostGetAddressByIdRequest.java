/*
 * Builds the POST that sends a pno value and receives a GetAddressByIdResult. The pno is required
 * when Param is built and is the only field named for the body, while the user token and store id
 * are sent as query values.
 */
package com.dranelor.app.net.api.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.checkout.GetAddressByIdResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostGetAddressByIdRequest extends BaseRequest<GetAddressByIdResult> {

    private Param parameters;

    public PostGetAddressByIdRequest(Param parameters, ResultListener<GetAddressByIdResult> listener) {
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<GetAddressByIdResult> createRequest(Object factory) {
        // A factory that is not a RequestFactory yields null.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        // The user token and store id come from the inherited fields set through setUserToken and
        // setStoreId on the parent builder.
        return ((RequestFactory) factory).requestData(
                parameters.getUserToken(), parameters.getStoreId(), parameters);
    }

    public interface RequestFactory {

        @POST("checkout/klarnaaddress?app_token=APP_TOKEN_PLACEHOLDER")
        Call<GetAddressByIdResult> requestData(@Query("user_token") String userToken,
                                               @Query("store_id") String storeId,
                                               @Body Param params
        );
    }

    public static class Param extends CommonRequestParameters {

        /**
         * Sent in the body under the key pno, whatever the Java field is called.
         */
        @SerializedName("pno")
        private String pno;

        private Param(Builder builder) {
            super(builder);
            // A missing pno is rejected here at build time, before the request constructor runs.
            Misc.checkNotNull(builder.pno);
            this.pno = builder.pno;
        }


        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String pno;
            private String userToken;

            public Builder setPno(String pno) {
                this.pno = pno;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }

}
