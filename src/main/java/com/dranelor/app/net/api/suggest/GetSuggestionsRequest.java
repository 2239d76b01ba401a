/*
 * Builds the Retrofit call that fetches suggestions for a partly typed search term. The
 * constructor keeps the parameters after passing the interface class and the listener to
 * BaseRequest. createRequest casts the factory it gets to RequestFactory and forwards the term,
 * user token and store id, or returns null for a factory of any other type. Unlike the search
 * request, no page is sent.
 */
package com.dranelor.app.net.api.suggest;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.suggest.SuggestionsResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loads the search suggestions for a partly typed term, on the path Search2Service uses.
 */
public class GetSuggestionsRequest extends BaseRequest<GetSuggestionsRequest.Result> {

    private Param parameters;

    public GetSuggestionsRequest(Param parameters, ResultListener<Result> listener) {
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<Result> createRequest(Object factory) {
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        return ((RequestFactory) factory).requestData(parameters.searchTerm, parameters.getUserToken(),
                parameters.getStoreId());
    }

    public interface RequestFactory {

        /**
         * Retrofit URL-encodes the term into the path segment, so "ab c" becomes ab%20c, while the
         * token and the store id go as query parameters beside app_token.
         */
        @GET("suggest/{search_term}?app_token=APP_TOKEN_PLACEHOLDER")
        Call<Result> requestData(@Path("search_term") String searchTerm,
                                 @Query("user_token") String userToken,
                                 @Query("store_id") String storeId);
    }

    public static class Result extends SuggestionsResult {
    }

    public static class Param extends CommonRequestParameters {

        /**
         * Read only by createRequest, which puts it in the URL path.
         */
        @Exclude
        private String searchTerm;

        private Param(Builder builder) {
            super(builder);
            // The check covers null only; an empty term is passed on as it is.
            Misc.checkNotNull(builder.searchTerm);
            this.searchTerm = builder.searchTerm;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String searchTerm;

            public Builder setSearchTerm(String searchTerm) {
                this.searchTerm = searchTerm;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
