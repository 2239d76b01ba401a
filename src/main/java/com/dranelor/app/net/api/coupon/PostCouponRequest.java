/*
 * Posts a coupon code to the coupon endpoint through Retrofit, and reports a PostCouponResult to
 * the listener. The code is placed in the URL path, while the user token and store id from
 * CommonRequestParameters go into the query string. requestData declares no body. A Param comes
 * from its Builder, and setCouponCode must be called with a non-null code before build().
 */
package com.dranelor.app.net.api.coupon;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.coupon.PostCouponResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class PostCouponRequest extends BaseRequest<PostCouponResult> {

    private Param parameters;

    public PostCouponRequest(Param parameters, ResultListener<PostCouponResult> resultListener) {
        super(RequestFactory.class, resultListener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(resultListener);
        Misc.checkNotNull(parameters.couponCode);

        this.parameters = parameters;
    }

    @Override
    protected Call<PostCouponResult> createRequest(Object requestFactory) {
        // The arguments follow requestData's declaration order: coupon code, then user token, then
        // store id.
        return requestFactory instanceof RequestFactory ? ((RequestFactory) requestFactory).requestData(
                parameters.couponCode, parameters.getUserToken(), parameters.getStoreId()) : null;
    }

    public interface RequestFactory {
        @POST("coupon/{coupon_code}?app_token=YOUR_APP_TOKEN")
        Call<PostCouponResult> requestData(@Path("coupon_code") String couponCode, @Query("user_token") String userToken,
                                           @Query("store_id") String storeId);
    }

    public static class Param extends CommonRequestParameters {

        @Exclude
        private String couponCode;

        private Param(Builder builder) {
            super(builder);

            Misc.checkNotNull(builder.couponCode);

            couponCode = builder.couponCode;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String couponCode;

            public Builder setCouponCode(String couponCode) {
                this.couponCode = couponCode;

                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
