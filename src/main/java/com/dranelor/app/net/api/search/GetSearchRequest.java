/*
 * Pairs a Retrofit interface with a parameter object made by a builder, and turns them into a call
 * for one page of search results. The constructor hands the interface class and the listener to
 * BaseRequest and keeps the parameters. createRequest later gets a factory object; only when it
 * implements RequestFactory are the term, user token, store id and page passed into the call, and
 * any other object yields null.
 */
package com.dranelor.app.net.api.search;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.search.SearchRequestResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loads one page of the products found for a search term, on the path ProductService searches.
 */
public class GetSearchRequest extends BaseRequest<GetSearchRequest.Result> {

    private Param parameters;

    public GetSearchRequest(Param parameters, ResultListener<Result> listener) {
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

        // The arguments are bound by position to the path segment and the three query parameters,
        // so their order must match requestData's signature.
        return ((RequestFactory) factory).requestData(parameters.searchTerm, parameters.getUserToken(),
                parameters.getStoreId(), parameters.page);
    }

    public interface RequestFactory {

        /**
         * Retrofit URL-encodes the term into the path, so "red shoes" is sent as red%20shoes,
         * while user_token, store_id and page are added to the query next to app_token.
         */
        @GET("search/{search_term}?app_token=APP_TOKEN_PLACEHOLDER")
        Call<Result> requestData(@Path("search_term") String searchTerm,
                                 @Query("user_token") String userToken,
                                 @Query("store_id") String storeId,
                                 @Query("page") Integer page);
    }

    public static class Result extends SearchRequestResult {
    }

    public static class Param extends CommonRequestParameters {

        @Exclude
        private String searchTerm;
        /**
         * Optional; left null, no page parameter is sent.
         */
        @Exclude
        private Integer page;

        private Param(Builder builder) {
            super(builder);
            // The search term is checked here in build(), before any request exists, whereas page
            // is copied as given.
            Misc.checkNotNull(builder.searchTerm);
            this.searchTerm = builder.searchTerm;
            this.page = builder.page;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String searchTerm;
            private Integer page;

            public Builder setSearchTerm(String searchTerm) {
                this.searchTerm = searchTerm;
                return this;
            }

            public Builder setPage(Integer page) {
                this.page = page;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
