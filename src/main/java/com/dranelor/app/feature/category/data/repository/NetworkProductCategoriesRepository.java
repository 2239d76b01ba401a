/*
 * Repository that passes search and suggestion requests straight to Search3Service and keeps the
 * category list and search history in BehaviorSubjects, so each subscriber gets the current value
 * at once and then every update. Categories hold EMPTY until refreshListCategories succeeds;
 * history is read from SearchUtils at construction and read again after each putToHistory.
 * First-start checks are delegated to SearchUtils.
 */
package com.dranelor.app.feature.category.data.repository;

import com.dranelor.app.feature.category.data.model.Search3RequestResult;
import com.dranelor.app.feature.category.data.model.Suggestions3Result;
import com.dranelor.app.feature.category.data.network.Search3Service;
import com.dranelor.app.feature.category.repository.ProductCategoriesRepository;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.utils.search.SearchUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class NetworkProductCategoriesRepository implements ProductCategoriesRepository {

    private Search3Service service;
    /**
     * History is read when the repository is built; putToHistory emits the updated history into
     * this subject.
     */
    private final BehaviorSubject<List<String>> searchHistory = BehaviorSubject.createDefault(SearchUtils.getHistory());

    /**
     * getCachedListCategories reads this subject's current value, so it returns EMPTY before the
     * first successful refresh.
     */
    private final BehaviorSubject<ListCategoriesResult> listCategories = BehaviorSubject.createDefault(ListCategoriesResult.EMPTY);

    public NetworkProductCategoriesRepository(Search3Service service) {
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
    public Single<Search3RequestResult> getSearchRequestResult(String searchTerm) {
        return service.getSearchRequestResult(searchTerm);
    }

    @Override
    public Single<Suggestions3Result> getSuggestionsResult(String searchTerm) {
        return service.getSearchSuggestionResult(searchTerm);
    }

    @Override
    public Completable refreshListCategories() {
        // Nothing is requested until the Completable is subscribed; on failure the subject keeps
        // its previous value and the error reaches the subscriber.
        return service.getListCategories().doOnSuccess(listCategories::onNext).toCompletable();
    }

    @Override
    public Completable putToHistory(String term) {
        // The store runs only on subscription, once per subscription; the history is read back
        // from SearchUtils so the emitted list matches what was stored.
        return Completable.fromAction(() -> {
            SearchUtils.putToHistory(term);
            searchHistory.onNext(SearchUtils.getHistory());
        });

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
