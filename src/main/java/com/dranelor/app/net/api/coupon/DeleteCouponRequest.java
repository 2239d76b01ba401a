/*
 * Issues an HTTP DELETE on the coupon endpoint through Retrofit, and reports a DeleteCouponResult
 * to the listener. Param implements RequestParameters directly rather than extending
 * CommonRequestParameters, so it carries only a user token and no store id. createRequest sends
 * the token as the user_token query parameter and also passes the Param as the request body. The
 * token is checked both when Param is built and again in this constructor.
 */
package com.dranelor.app.net.api.coupon;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.coupon.DeleteCouponResult;
import com.dranelor.app.net.api.RequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

public class DeleteCouponRequest extends BaseRequest<DeleteCouponResult> {

    private Param parameters;

    public DeleteCouponRequest(Param parameters, ResultListener<DeleteCouponResult> resultListener) {
        super(RequestFactory.class, resultListener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(resultListener);
        Misc.checkNotNull(parameters.userToken);

        this.parameters = parameters;
    }

    @Override
    protected Call<DeleteCouponResult> createRequest(Object requestFactory) {
        return requestFactory instanceof RequestFactory ? ((RequestFactory) requestFactory).requestData(
                parameters.userToken, parameters) : null;
    }

    public interface RequestFactory {
        @HTTP(method = "DELETE", path = "coupon?app_token=YOUR_APP_TOKEN", hasBody = true)
        Call<DeleteCouponResult> requestData(@Query("user_token") String userToken, @Body Param param);
    }

    public static class Param implements RequestParameters {

        @Exclude
        private String userToken;

        private Param(Builder builder) {
            Misc.checkNotNull(builder.userToken);

            userToken = builder.userToken;
        }

        /**
         * This builder is standalone rather than derived from CommonRequestParameters.Builder, so
         * setUserToken is its only setter.
         */
        public static class Builder {
            private String userToken;

            public Builder setUserToken(String userToken) {
                this.userToken = userToken;

                return this;
            }

            public Param build() {
                return new Param(this);
            }
        }
    }
}
