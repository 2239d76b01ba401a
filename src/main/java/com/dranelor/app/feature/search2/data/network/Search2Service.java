/*
 * Declares the Retrofit endpoints for search: suggestions for a term, results for a term, and the
 * category list, each returned as an RxJava Single that emits one parsed body or an error.
 */
package com.dranelor.app.feature.search2.data.network;

import com.dranelor.app.feature.search2.data.model.Search2RequestResult;
import com.dranelor.app.feature.search2.data.model.Suggestions2Result;
import com.dranelor.app.model.category.ListCategoriesResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Search2Service {

    @GET("suggest/{search_term}")
    Single<Suggestions2Result> getSearchSuggestionResult(@Path("search_term") String searchTerm);

    @GET("search/{search_term}")
    Single<Search2RequestResult> getSearchRequestResult(@Path("search_term") String searchTerm);

    @GET("category")
    Single<ListCategoriesResult> getListCategories();
}
