/*
 * Builds the GET on checkout/review. The parameters and listener are checked and kept by the
 * constructor, and createRequest reads the user token and store id from Param as the two query
 * values.
 */
package com.dranelor.app.net.api.checkout;

import com.dranelor.app.model.checkout.GetCheckoutReviewResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetCheckoutReviewRequest extends BaseRequest<GetCheckoutReviewResult> {

    private Param parameters;

    public GetCheckoutReviewRequest(Param parameters, ResultListener<GetCheckoutReviewResult> listener) {
        // The super call has to precede the checks, so BaseRequest gets the listener before
        // Misc.checkNotNull sees it.
        super(RequestFactory.class, listener);

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<GetCheckoutReviewResult> createRequest(Object factory) {
        // Yields null, not a call, for any factory other than a RequestFactory.
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        return ((RequestFactory) factory).requestData(parameters.getUserToken(), parameters.getStoreId());
    }

    public interface RequestFactory {

        @GET("checkout/review?app_token=APP_TOKEN_PLACEHOLDER")
        Call<GetCheckoutReviewResult> requestData(@Query("user_token") String userToken,
                                                  @Query("store_id") String storeId);
    }

    /**
     * No extra fields. Only the user token is checked when building, and leaving the store id
     * unset means Retrofit sends no store_id.
     */
    public static class Param extends CommonRequestParameters {

        private Param(Builder builder) {
            super(builder);
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            @Override
            public Param build() {
                return new Param(this);
            }
        }

    }
}
