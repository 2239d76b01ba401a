/*
 * Keeps the search screen's whole state as one immutable Search2State in a BehaviorSubject and
 * turns user actions into new states. Almost every hit method reads the current value, copies it
 * through Search2State.Builder with a few fields changed, and emits the copy with onNext, so a new
 * subscriber to getCurrentState gets the latest full state first. Network and storage work goes
 * through Search2Repository on IO schedulers, and those subscriptions are added to the injected
 * view's CompositeDisposable. Until inject has been called, ensureCategoriesLoaded,
 * goForSuggestion and goForSearchRequest do nothing. Category navigation also pushes screen-open
 * analytics events through AppEventService.
 */
package com.dranelor.app.feature.search2.presentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.search2.data.model.Search2RequestResult;
import com.dranelor.app.feature.search2.data.model.Suggestions2Result;
import com.dranelor.app.feature.search2.domain.repository.Search2Repository;
import com.dranelor.app.feature.search2.presentation.model.CatItems;
import com.dranelor.app.feature.search2.presentation.model.CategoryItem;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.fragment.common.ApiFragment;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.search.SearchUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
@ApplicationScope
public class Search2MainFragmentPresenter {

    @NonNull
    private final Search2Repository search2Repository;
    private final AppEventService appEventService;

    private BehaviorSubject<Search2State> currentState = BehaviorSubject.createDefault(Search2State.EMPTY);

    /**
     * Held weakly so the presenter does not keep the view alive. Both readers,
     * getCompositeDisposable and isAlive, check the reference and its target for null.
     */
    private WeakReference<Search2MainFragmentView> searchMainViewRef;

    @Inject
    public Search2MainFragmentPresenter(@NonNull Search2Repository search2Repository, AppEventService appEventService) {
        this.search2Repository = search2Repository;
        this.appEventService = appEventService;
    }

    /**
     * True while the current state equals EMPTY, that is, while no action has moved it away from
     * the initial value.
     */
    boolean searchStateNeedToBeRestored() {
        return Search2State.EMPTY.equals(currentState.getValue());
    }

    Search2State getStateValue() {
        return currentState.getValue();
    }

    BehaviorSubject<Search2State> getCurrentState() {
        return currentState;
    }

    /**
     * Returns null when no view was injected or the view has been collected. Callers then skip
     * their request entirely rather than run it unowned.
     */
    @Nullable
    private CompositeDisposable getCompositeDisposable() {
        if (searchMainViewRef == null || searchMainViewRef.get() == null) {
            return null;
        }
        return searchMainViewRef.get().getCompositeDisposable();
    }

    /**
     * Only non-fatal Exceptions, as judged by ApiFragment.isFatal, set the error flag. Errors and
     * fatal exceptions leave the state unchanged here.
     */
    private void processError(Throwable old) {
        if (old instanceof Exception && !ApiFragment.isFatal((Exception) old)) {
            Search2State state = currentState.getValue();
            state = new Search2State.Builder(state).setError(true).build();
            currentState.onNext(state);
        }
    }

    /**
     * Emits a copy even when the flag was already off.
     */
    void clearError() {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state).setError(false).build();
        currentState.onNext(state);
    }

    /**
     * EMPTY is compared by identity, so only that sentinel is ignored. New root categories also
     * reset every root's sub-category selection to a fresh map.
     */
    private void processRootCategories(@NonNull ListCategoriesResult result) {
        if (result == ListCategoriesResult.EMPTY) {
            return;
        }

        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setCategories(result)
                .setPreselectedSubCategories(new HashMap<>())
                .build();

        currentState.onNext(state);
    }

    /**
     * Replaces any earlier view reference; must precede the loading methods.
     */
    public void inject(@NonNull Search2MainFragmentView mainView) {
        this.searchMainViewRef = new WeakReference<>(mainView);
    }

    /**
     * Does nothing when the view is gone or not alive. Errors of the cached read are only logged.
     */
    void ensureCategoriesLoaded() {
        CompositeDisposable disposable = getCompositeDisposable();
        if (!isAlive() || disposable == null) {
            return;
        }

        disposable.add(search2Repository
                .getListCategories()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::checkNonEmpty,
                        Timber::e));
    }

    /**
     * The identity match on the EMPTY sentinel triggers a refresh. Any other result, even one with
     * no entries, is stored.
     */
    private void checkNonEmpty(@NonNull ListCategoriesResult categories) {
        if (categories == ListCategoriesResult.EMPTY) {
            requestCategories();
        } else {
            processRootCategories(categories);
        }
    }

    private void requestCategories() {
        CompositeDisposable disposable = getCompositeDisposable();
        if (!isAlive() || disposable == null) {
            return;
        }

        // The refresh's success callback is empty, so the refreshed list is not read here.
        // Failures go to processError, unlike the cached read, which only logs.
        disposable.add(search2Repository
                .refreshListCategories()
                .compose(RxUtils.applyCompletableSchedulersIO())
                .subscribe(() -> {
                }, this::processError));
    }

    /**
     * Sets the first-start flag from the repository, the activation flag, and the stored history
     * read through SearchUtils.
     */
    void initFirstState(boolean activation) {
        boolean firstStart = search2Repository.isFirstStart();
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setFirstStart(firstStart)
                .setSearchActive(activation)
                .setHistory(SearchUtils.getHistory())
                .build();
        currentState.onNext(state);
    }

    /**
     * Leaves the category drill-down for the given gender: closes search and clears the shown
     * category and special filter. The sub-category map is then cleared in place instead of being
     * replaced.
     */
    public void hitSeeAll(@NonNull Gender gender) {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setSearchActive(false)
                .setPreselectedGender(gender)
                .setCategoryToShow(null)
                .setSpecialFilter(null)
                .build();
        if (state.getPreselectedSubCategories() != null) {
            state.getPreselectedSubCategories().clear();
        }
        currentState.onNext(state);
    }

    /**
     * Same as the gender overload but keeps the current preselected gender.
     */
    public void hitSeeAll() {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setSearchActive(false)
                .setCategoryToShow(null)
                .setSpecialFilter(null)
                .build();
        if (state.getPreselectedSubCategories() != null) {
            state.getPreselectedSubCategories().clear();
        }
        currentState.onNext(state);
    }

    /**
     * Goes one level up inside the current root by removing that root's entry from the
     * sub-category map, and resets scroll to the top. The map is the state's own instance, edited
     * before the new state is built.
     */
    private void hitLevelUp() {
        Search2State state = currentState.getValue();
        HashMap<String, String> map = state.getPreselectedSubCategories();
        map.remove(state.getPreselectedRootCategory());
        state = new Search2State.Builder(state)
                .setPreselectedSubCategories(map)
                .setScrollPosition(0)
                .setScrollOffset(0)
                .build();
        currentState.onNext(state);
        // Runs after the emit so the analytics read the new state's breadcrumbs.
        forceLevel12Analytics();
    }

    /**
     * Sale and special items don't navigate. They keep the deepest breadcrumb category as the one
     * to show and apply the tapped id as a filter. With no breadcrumb tail, the tap is ignored.
     */
    private void hitSpecial(@NonNull String category) {
        Search2State state = currentState.getValue();
        String lastCatId = SearchUtils.getTail(SearchUtils.getBreadcrumbs(state));

        if (!TextUtils.isEmpty(lastCatId)) {
            state = new Search2State.Builder(state)
                    .setCategoryToShow(lastCatId)
                    .setSpecialFilter(category)
                    .build();
            currentState.onNext(state);
        }
    }

    /**
     * A terminal category is shown at once with any filter removed. A non-terminal one becomes the
     * selection for the current root. The map holds one entry per root, so a second pick under the
     * same root overwrites the first, and the list scrolls back to the top.
     */
    private void hitSubCategory(@NonNull String category) {
        Search2State state = currentState.getValue();

        if (SearchUtils.isTerminal(state, category)) {
            state = new Search2State.Builder(state)
                    .setCategoryToShow(category)
                    .setSpecialFilter(null)
                    .build();
            currentState.onNext(state);
        } else {
            HashMap<String, String> map = state.getPreselectedSubCategories();
            map.put(state.getPreselectedRootCategory(), category);
            state = new Search2State.Builder(state)
                    .setPreselectedSubCategories(map)
                    .setScrollPosition(0)
                    .setScrollOffset(0)
                    .build();
            currentState.onNext(state);
            forceLevel12Analytics();
        }
    }

    /**
     * Re-reads history once putToHistory has completed.
     */
    private void updateSearchHistory() {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setHistory(SearchUtils.getHistory())
                .build();
        currentState.onNext(state);
    }

    /**
     * Drops the search result, shown category and filter, but keeps the search text and active
     * flag.
     */
    void hitClearExternal() {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setSearchRequestResult(null)
                .setCategoryToShow(null)
                .setSpecialFilter(null)
                .build();
        currentState.onNext(state);

    }

    /**
     * Skips the emission when the given state equals the current one, so subscribers are not
     * refreshed for a no-op.
     */
    void hitState(@NonNull Search2State state) {
        if (state.equals(currentState.getValue())) {
            return;
        }
        currentState.onNext(state);
    }

    /**
     * Dispatches a tapped item by its CatItems type. ROOT_SELECTED and LEVEL1_SELECTED act on the
     * current state only and ignore the item's id.
     */
    void hitAnyCategory(@NonNull CategoryItem itemToShow) {
        String category = itemToShow.getItem().getCategoryId();
        CatItems type = itemToShow.getType();

        switch (type) {
            case ROOT_SELECTED:
                hitClearRoot();
                break;
            case ROOT:
                hitRootCategory(category);
                break;
            case SALE_ACTIVE:
            case SALE_INACTIVE:
            case SPECIAL_ACTIVE:
            case SPECIAL_INACTIVE:
                hitSpecial(category);
                break;
            case LEVEL1_SELECTED:
                hitLevelUp();
                break;
            // Picking another level-1 item clears every root's preselected sub-categories unless
            // SearchUtils.isTerminalWithAlienTail holds. It then falls through to the same
            // handling as an active level-1 or level-2 item.
            case LEVEL1_INACTIVE:
                if (!SearchUtils.isTerminalWithAlienTail(getStateValue(), category)) {
                    getStateValue().getPreselectedSubCategories().clear();
                }
                // falls through
            case LEVEL1_ACTIVE:
            case LEVEL2:
                hitSubCategory(category);
                break;
            default:
                break;
        }

    }

    /**
     * Deselects the root and forgets the sub-category choices of all roots.
     */
    private void hitClearRoot() {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setPreselectedRootCategory(null)
                .setPreselectedSubCategories(new HashMap<>())
                .setScrollPosition(0)
                .setScrollOffset(0)
                .build();
        currentState.onNext(state);
    }

    /**
     * Selecting a root also ends the first-start state and discards the sub-category choices of
     * all roots. Analytics are skipped when the previous state was CATEGORY_OVERVIEW.
     */
    void hitRootCategory(@NonNull String category) {
        Search2State previous = currentState.getValue();
        Search2State state = new Search2State.Builder(previous)
                .setFirstStart(false)
                .setPreselectedRootCategory(category)
                .setPreselectedSubCategories(new HashMap<>())
                .setScrollPosition(0)
                .setScrollOffset(0)
                .build();
        currentState.onNext(state);
        if (previous.getType() != Search2StateType.CATEGORY_OVERVIEW) {
            forceLevel12Analytics();
        }
    }

    /**
     * Reads the state just emitted. Without a selected root, no event is sent.
     */
    private void forceLevel12Analytics() {
        Search2State state = getCurrentState().getValue();
        if (state != null) {
            String catId = state.getPreselectedRootCategory();
            if (!TextUtils.isEmpty(catId)) {
                pushScreenOpenEventByCatId(state, catId);
            }
        }
    }

    /**
     * Sends an event only when the state's type is CATEGORY_MAIN_LIST. Two or more breadcrumbs
     * count as level 2: a length of 2 sends the level-2 event, a length of 1 the level-1 event.
     */
    private void pushScreenOpenEventByCatId(Search2State state, String category) {
        if (state.getType().equals(Search2StateType.CATEGORY_MAIN_LIST)) {
            if (SearchUtils.getBreadcrumbs(state).length > 1) {
                // level 2
                appEventService.push(SearchUtils.getScreenLevel2OpenEventByCatId(category));
            } else {
                // level 1
                appEventService.push(SearchUtils.getScreenLevel1OpenEventByCatId(category));
            }

        }
    }

    /**
     * Acts only while search is active. It sets text and seed to "" rather than null as
     * cancelSearch does, drops suggestions and scrolls to the top.
     */
    void hitClearSearch() {
        Search2State state = currentState.getValue();
        if (state.isSearchActive()) {
            state = new Search2State.Builder(state)
                    .setSearchText("")
                    .setSuggestionSeed("")
                    .setSuggestions(null)
                    .setScrollPosition(0)
                    .setScrollOffset(0)
                    .build();
            currentState.onNext(state);
        }
    }

    /**
     * Stores scroll position and offset as given. A root height of 0 or less keeps the stored one:
     * passing 0 after a measured 640 leaves 640.
     */
    void hitSearchViewStateParams(int scrollPosition, int scrollOffset, int factRootHeight) {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setScrollPosition(scrollPosition)
                .setScrollOffset(scrollOffset)
                .setRootHeight(factRootHeight > 0 ? factRootHeight : state.getRootHeight())
                .build();
        currentState.onNext(state);
    }

    /**
     * Same non-positive guard as hitSearchViewStateParams.
     */
    void hitRootHeight(int factRootHeight) {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setRootHeight(factRootHeight > 0 ? factRootHeight : state.getRootHeight())
                .build();
        currentState.onNext(state);
    }

    /**
     * Errors are only logged. The seed is passed along so each result is stored next to the input
     * it was requested for.
     */
    void goForSuggestion(String seed) {
        CompositeDisposable disposable = getCompositeDisposable();
        if (disposable != null) {
            Disposable result = search2Repository
                    .getSuggestionsResult(seed)
                    .compose(RxUtils.applySingleSchedulersIO())
                    .subscribe(res -> processSuggestionsResult(res, seed), Timber::e);
            disposable.add(result);
        }

    }

    /**
     * Results that arrive after search was deactivated are dropped.
     */
    private void processSuggestionsResult(Suggestions2Result results, String seed) {
        Search2State state = currentState.getValue();
        if (state.isSearchActive()) {
            state = new Search2State.Builder(state)
                    .setSuggestionSeed(seed)
                    .setSuggestions(results.getSuggestions())
                    .build();
            currentState.onNext(state);
        }

    }

    /**
     * Starts two independent requests: saving the term to history, which then refreshes the
     * state's history list, and running the search. Only search failures set the error flag;
     * history failures are only logged.
     */
    void goForSearchRequest(String searchTerm) {
        CompositeDisposable disposable = getCompositeDisposable();
        if (disposable != null) {
            Disposable putHistorySing = search2Repository
                    .putToHistory(searchTerm)
                    .compose(RxUtils.applyCompletableSchedulersIO())
                    .subscribe(this::updateSearchHistory, Timber::e);
            disposable.add(putHistorySing);

            Disposable searchRequest = search2Repository
                    .getSearchRequestResult(searchTerm)
                    .compose(RxUtils.applySingleSchedulersIO())
                    .subscribe(this::processSearchResult, t -> {
                        Timber.e(t);
                        processError(t);
                    });
            disposable.add(searchRequest);
        }

    }

    /**
     * Replaces the search text with the term the result reports. Results arriving after search was
     * closed are dropped.
     */
    private void processSearchResult(Search2RequestResult result) {
        Search2State state = currentState.getValue();
        if (state.isSearchActive()) {
            state = new Search2State.Builder(state)
                    .setSearchText(result.getSearchTerm())
                    .setSearchRequestResult(result)
                    .build();
            currentState.onNext(state);
        }

    }

    /**
     * Activation emits only when search was inactive. Deactivation ends search only from
     * SEARCH_NO_RESULT and leaves any other state unchanged.
     */
    void hitActive(boolean active) {
        if (active) {
            Search2State state = currentState.getValue();
            if (!state.isSearchActive()) {
                state = new Search2State.Builder(state)
                        .setSearchActive(true)
                        .build();
                getCurrentState().onNext(state);
            }
        } else {
            if (currentState.getValue().getType() == Search2StateType.SEARCH_NO_RESULT) {
                cancelSearch();
            }
        }
    }

    /**
     * Clears text, seed and suggestions to null but keeps any search result and category
     * selection.
     */
    void cancelSearch() {
        Search2State state = currentState.getValue();
        state = new Search2State.Builder(state)
                .setSearchActive(false)
                .setSuggestionSeed(null)
                .setSuggestions(null)
                .setSearchText(null)
                .build();
        getCurrentState().onNext(state);
    }

    /**
     * initFirstState reads this flag back through isFirstStart.
     */
    void registerFirstStart() {
        search2Repository.registerFirstStart();
    }

    /**
     * Needs an injected view that has not been collected and that reports itself alive.
     */
    private boolean isAlive() {
        return searchMainViewRef != null && searchMainViewRef.get() != null && searchMainViewRef.get().isAlive();
    }
}
