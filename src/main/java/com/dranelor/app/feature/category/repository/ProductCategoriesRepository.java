/*
 * Declares the data contract for category search using RxJava types: the category list can be
 * observed, refreshed or read synchronously from cache, search history can be written and
 * observed, a first-start flag can be read and set, and search and suggestion results are
 * requested by URL.
 */
package com.dranelor.app.feature.category.repository;

import com.dranelor.app.feature.category.data.model.Search3RequestResult;
import com.dranelor.app.feature.category.data.model.Suggestions3Result;
import com.dranelor.app.model.category.ListCategoriesResult;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface ProductCategoriesRepository {
    Observable<ListCategoriesResult> getListCategories();

    Completable refreshListCategories();

    ListCategoriesResult getCachedListCategories();

    Completable putToHistory(String q);

    Observable<List<String>> getSearchHistory();

    boolean isFirstStart();

    void registerFirstStart();

    Single<Search3RequestResult> getSearchRequestResult(String url);

    Single<Suggestions3Result> getSuggestionsResult(String url);
}
