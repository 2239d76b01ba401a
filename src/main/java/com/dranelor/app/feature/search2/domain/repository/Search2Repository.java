/*
 * Declares the search data contract: history as a stream plus a write, suggestions and search
 * results as one-shot Single lookups, a first-start flag that is read and then registered, and a
 * category list that can be observed, read synchronously from cache or refreshed as a Completable.
 */
package com.dranelor.app.feature.search2.domain.repository;

import com.dranelor.app.feature.search2.data.model.Search2RequestResult;
import com.dranelor.app.feature.search2.data.model.Suggestions2Result;
import com.dranelor.app.model.category.ListCategoriesResult;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface Search2Repository {

	// history
	Observable<List<String>> getSearchHistory();

	Completable putToHistory(String title);

	// suggestions
	Single<Suggestions2Result> getSuggestionsResult(String suggestionSeed);

	// search request
	Single<Search2RequestResult> getSearchRequestResult(String searchText);

	// first start
	boolean isFirstStart();

	void registerFirstStart();

	// list cats
	Observable<ListCategoriesResult> getListCategories();

	ListCategoriesResult getCachedListCategories();

	Completable refreshListCategories();
}
