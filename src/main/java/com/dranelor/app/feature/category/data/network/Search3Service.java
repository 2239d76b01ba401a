/*
 * Retrofit interface for the category list, search and suggestion endpoints, relative to the base
 * URL of the Retrofit instance that creates it; each call yields a Single emitting one parsed
 * response body.
 */
package com.dranelor.app.feature.category.data.network;

import com.dranelor.app.feature.category.data.model.Search3RequestResult;
import com.dranelor.app.feature.category.data.model.Suggestions3Result;
import com.dranelor.app.model.category.ListCategoriesResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Search3Service {

    @GET("category")
    Single<ListCategoriesResult> getListCategories();

    /**
     * The term fills a path segment and Retrofit URL-encodes it by default.
     */
    @GET("search/{search_term}")
    Single<Search3RequestResult> getSearchRequestResult(@Path("search_term") String searchTerm);

    @GET("suggest/{search_term}")
    Single<Suggestions3Result> getSearchSuggestionResult(@Path("search_term") String searchTerm);
}
