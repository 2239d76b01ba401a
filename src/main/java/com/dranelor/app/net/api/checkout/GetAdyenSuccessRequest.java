/*
 * Builds the call that reports a successful payment back to the server. setParams turns a raw
 * query string into a key-value map, and both constructors require that map to exist.
 * createRequest sends the map as extra query parameters after user_token and store_id.
 */
package com.dranelor.app.net.api.checkout;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.checkout.AdyenSuccess;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class GetAdyenSuccessRequest extends BaseRequest<AdyenSuccess> {

    private Param parameters;

    public GetAdyenSuccessRequest( Param parameters, ResultListener<AdyenSuccess> listener ) {
        super(RequestFactory.class, listener );
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        Misc.checkNotNull(parameters.param);
        this.parameters = parameters;
    }

    @Override
    protected Call<AdyenSuccess> createRequest( Object factory ) {
        // Factories that are not a RequestFactory yield null instead of a call.
        if ( factory instanceof RequestFactory == false ) {
            return null;
        }

        return ((RequestFactory)factory).requestData( parameters.getUserToken(), parameters.getStoreId(),
                                                      parameters.param );
    }

    // Query Arguments :
    // - user_token
    // - store_id
    public interface RequestFactory {
        @GET( "checkout/successadyen?app_token=APP_TOKEN_PLACEHOLDER" )
        Call<AdyenSuccess> requestData( @Query("user_token") String userToken, @Query("store_id") String storeId, @QueryMap Map<String, String> action_id );
    }

    public static class Param extends CommonRequestParameters {

        @Exclude
        private Map<String, String> param;

        private Param( Builder builder ) {
            super(builder);
            // A builder on which setParams was never called has a null map and is checked here; an
            // empty map passes.
            Misc.checkNotNull(builder.param);
            this.param = builder.param;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private Map<String, String> param;

            /**
             * Each call replaces the map. Input a=1&b=x=y&flag maps a to 1, b to x=y and flag to
             * flag, because split with limit 2 keeps any later equals signs in the value. A later
             * duplicate key overwrites an earlier one. Null input leaves an empty map, and the
             * empty string gives one entry whose key and value are both empty.
             */
            public Builder setParams(String params) {
                this.param = new HashMap<>();
                if (params != null) {
                    String[] rawData = params.split("&");
                    for (String item : rawData) {
                        if (item.contains("=")) {
                            String[] data = item.split("=", 2);
                            param.put(data[0], data[1]);
                        } else {
                            param.put(item, item);
                        }
                    }
                }
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
