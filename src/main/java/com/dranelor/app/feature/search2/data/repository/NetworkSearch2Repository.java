/*
 * Serves search data to the domain layer by combining the Retrofit Search2Service with SearchUtils
 * storage. Search and suggestion calls go straight to the network, while categories and history
 * sit in BehaviorSubjects, so each subscriber first receives the latest value and then every later
 * update pushed by refreshListCategories or putToHistory.
 */
package com.dranelor.app.feature.search2.data.repository;

import com.dranelor.app.feature.search2.data.model.Search2RequestResult;
import com.dranelor.app.feature.search2.data.model.Suggestions2Result;
import com.dranelor.app.feature.search2.data.network.Search2Service;
import com.dranelor.app.feature.search2.domain.repository.Search2Repository;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.utils.search.SearchUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class NetworkSearch2Repository implements Search2Repository {
    private Search2Service service;

    /**
     * Starts at ListCategoriesResult.EMPTY, so subscribers and getCachedListCategories get a value
     * before the first refresh succeeds.
     */
    private final BehaviorSubject<ListCategoriesResult> listCategories = BehaviorSubject.createDefault(ListCategoriesResult.EMPTY);
    /**
     * History is read when the repository is constructed and re-read after each putToHistory.
     */
    private final BehaviorSubject<List<String>> searchHistory = BehaviorSubject.createDefault(SearchUtils.getHistory());

    public NetworkSearch2Repository(Search2Service service) {
        this.service = service;
    }

    @Override
    public Observable<List<String>> getSearchHistory() {
        return searchHistory;
    }

    @Override
    public Observable<ListCategoriesResult> getListCategories() {
        return listCategories;
    }

    @Override
    public Single<Search2RequestResult> getSearchRequestResult(String searchTerm) {
        return service.getSearchRequestResult(searchTerm);
    }

    @Override
    public Single<Suggestions2Result> getSuggestionsResult(String searchTerm) {
        return service.getSearchSuggestionResult(searchTerm);
    }

    @Override
    public Completable refreshListCategories() {
        // On success the fetched result is pushed to subscribers; on error the subject keeps its
        // old value and the returned Completable fails.
        return service.getListCategories()
                .doOnSuccess(listCategories::onNext)
                .toCompletable();
    }

    @Override
    public Completable putToHistory(String searchTerm) {
        // fromAction defers the write until subscription; the whole list is then re-read rather
        // than appended to, so subscribers see exactly what SearchUtils stores.
        return Completable.fromAction(() -> SearchUtils.putToHistory(searchTerm))
                .doOnComplete(() -> searchHistory.onNext(SearchUtils.getHistory()));
    }

    @Override
    public ListCategoriesResult getCachedListCategories() {
        return listCategories.getValue();
    }

    @Override
    public boolean isFirstStart() {
        return SearchUtils.isFirstStart();
    }

    @Override
    public void registerFirstStart() {
        SearchUtils.registerFirstStart();
    }
}
