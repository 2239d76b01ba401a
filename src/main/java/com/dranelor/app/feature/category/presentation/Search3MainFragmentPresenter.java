/*
 * Keeps the search and category screen's state as a single Search3State in a BehaviorSubject, so a
 * subscriber always receives the latest value first. Each user action copies the current value
 * through Search3State.Builder, changes a few fields and emits the result with onNext. Repository
 * work (categories, suggestions, search results, history) runs through the RxUtils IO schedulers,
 * and the results come back as new states. Those subscriptions are added to the view's
 * CompositeDisposable, so no request starts until inject has supplied a view, or after that view
 * is gone. Some transitions also push screen-open analytics events.
 */
package com.dranelor.app.feature.category.presentation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.category.data.model.Search3RequestResult;
import com.dranelor.app.feature.category.data.model.Suggestions3Result;
import com.dranelor.app.feature.category.presentation.model.CategoryItem;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.feature.category.repository.ProductCategoriesRepository;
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

/**
 * The state lives here rather than in the view, so a new view passed to inject sees the last
 * emitted state.
 */
@ApplicationScope
public class Search3MainFragmentPresenter {

  /**
   * Weak so this presenter does not keep a discarded view reachable; null until inject is called.
   */
  private WeakReference<Search3MainFragmentView> searchMainViewRef;

  /**
   * Starts at EMPTY, which searchStateNeedToBeRestored treats as the not-yet-initialised marker.
   */
  private BehaviorSubject<Search3State> currentState = BehaviorSubject.createDefault(Search3State.EMPTY);

  private final ProductCategoriesRepository search2Repository;
  private final AppEventService appEventService;

  @Inject
  public Search3MainFragmentPresenter(ProductCategoriesRepository search2Repository, AppEventService appEventService) {
    this.search2Repository = search2Repository;
    this.appEventService = appEventService;
  }

  /**
   * True while the current value equals EMPTY, meaning no transition has been emitted yet or
   * hitState pushed back a state equal to EMPTY.
   */
  boolean searchStateNeedToBeRestored() {
    return Search3State.EMPTY.equals(currentState.getValue());
  }

  Search3State getStateValue() {
    return currentState.getValue();
  }

  BehaviorSubject<Search3State> getCurrentState() {
    return currentState;
  }

  /**
   * Null when inject was never called or the view was collected; every request method treats null
   * as a reason to do nothing.
   */
  private CompositeDisposable getCompositeDisposable() {
    if (searchMainViewRef != null && searchMainViewRef.get() != null) {
      return searchMainViewRef.get().getCompositeDisposable();
    }
    return null;
  }

  /**
   * Only Exceptions that ApiFragment.isFatal rejects set the error flag; Errors and fatal
   * exceptions leave the state unchanged.
   */
  private void processError(Throwable t) {
    if (t instanceof Exception && !ApiFragment.isFatal((Exception) t)) {
      final Search3State old = currentState.getValue();
      final Search3State newState = new Search3State.Builder(old)
          .setError(true)
          .build();
      currentState.onNext(newState);
    }
  }

  void clearError() {
    final Search3State old = currentState.getValue();
    final Search3State newState = new Search3State.Builder(old)
        .setError(false)
        .build();
    currentState.onNext(newState);
  }

  /**
   * The EMPTY result is compared by identity and ignored; real categories also reset subcategory
   * selections to a new empty map.
   */
  private void processRootCategories(@NonNull ListCategoriesResult result) {
    if (result != ListCategoriesResult.EMPTY) {
      final Search3State old = currentState.getValue();
      final Search3State newState = new Search3State.Builder(old)
          .setCategories(result)
          .setPreselectedSubCategories(new HashMap<>())
          .build();
      currentState.onNext(newState);
    }
  }

  public void inject(@NonNull Search3MainFragmentView search3View) {
    searchMainViewRef = new WeakReference<>(search3View);
  }

  /**
   * Reads the categories once the view is alive; checkNonEmpty asks for a refresh when the result
   * is EMPTY, and errors on this path are only logged.
   */
  void ensureCategoriesLoaded() {
    final CompositeDisposable compositeDisposable = getCompositeDisposable();
    if (isAlive() && compositeDisposable != null) {
      compositeDisposable.add(search2Repository.getListCategories()
          .compose(RxUtils.applyObservableSchedulersIO())
          .subscribe(this::checkNonEmpty, Timber::e)
      );
    }
  }

  private void checkNonEmpty(@NonNull ListCategoriesResult result) {
    if (result == ListCategoriesResult.EMPTY) {
      requestCategories();
    } else {
      processRootCategories(result);
    }
  }

  /**
   * Success does nothing here; only a failure changes the state, through processError.
   */
  private void requestCategories() {
    final CompositeDisposable compositeDisposable = getCompositeDisposable();
    if (isAlive() && compositeDisposable != null) {
      compositeDisposable.add(search2Repository.refreshListCategories()
          .compose(RxUtils.applyCompletableSchedulersIO())
          .subscribe(() -> {
          }, t -> {
            processError(t);
          })
      );
    }
  }

  /**
   * Merges the repository's first-start flag, the given active flag and the stored search history
   * into the current state.
   */
  void initFirstState(boolean searchActive) {
    final boolean firstStart = search2Repository.isFirstStart();
    final Search3State old = currentState.getValue();
    final Search3State newState = new Search3State.Builder(old)
        .setFirstStart(firstStart)
        .setSearchActive(searchActive)
        .setHistory(SearchUtils.getHistory())
        .build();
    currentState.onNext(newState);
  }

  /**
   * Leaves search mode, switches the gender, drops the shown category and special filter, and
   * empties the preselected subcategory map after the build.
   */
  public void hitSeeAll(@NonNull Gender nextGender) {
    final Search3State old = currentState.getValue();

    Search3State newState = new Search3State.Builder(old)
        .setSearchActive(false)
        .setPreselectedGender(nextGender)
        .setCategoryToShow(null)
        .setSpecialFilter(null)
        .build();
    if (newState.getPreselectedSubCategories() != null) {
      newState.getPreselectedSubCategories().clear();
    }

    currentState.onNext(newState);
  }

  public void hitSeeAll() {
    final Search3State old = currentState.getValue();

    Search3State newState = new Search3State.Builder(old)
        .setSearchActive(false)
        .setCategoryToShow(null)
        .setSpecialFilter(null)
        .build();
    if (newState.getPreselectedSubCategories() != null) {
      newState.getPreselectedSubCategories().clear();
    }

    currentState.onNext(newState);
  }

  /**
   * Removing the current root's entry from the subcategory map moves the selection up one level;
   * scroll resets to the top.
   */
  private void hitLevelUp() {
    Search3State old = currentState.getValue();

    final HashMap<String, String> preselectedMap = old.getPreselectedSubCategories();
    preselectedMap.remove(old.getPreselectedRootCategory());

    Search3State newState = new Search3State.Builder(old)
        .setPreselectedSubCategories(preselectedMap)
        .setScrollPosition(0)
        .setScrollOffset(0)
        .build();
    currentState.onNext(newState);

    forceLevel12Analytics();
  }

  /**
   * Shows the last breadcrumb's category with the given special filter; when the breadcrumbs give
   * no tail id, the call changes nothing.
   */
  private void hitSpecial(@NonNull String specialFilter) {
    final Search3State old = currentState.getValue();
    final String categoryId = com.dranelor.app.feature.category.utils.SearchUtils.getTail(
        com.dranelor.app.feature.category.utils.SearchUtils.getBreadcrumbs(old));
    if (!TextUtils.isEmpty(categoryId)) {
      final Search3State newState = new Search3State.Builder(old)
          .setCategoryToShow(categoryId)
          .setSpecialFilter(specialFilter)
          .build();
      currentState.onNext(newState);
    }
  }

  /**
   * A terminal category is shown directly with no special filter. Otherwise it becomes the current
   * root's selected subcategory: for root "r" and id "c", the map gains r=c, scroll resets and
   * level analytics fire.
   */
  private void hitSubCategory(@NonNull String categoryId) {
    final Search3State old = currentState.getValue();
    if (com.dranelor.app.feature.category.utils.SearchUtils.isTerminal(old, categoryId)) {
      final Search3State newState = new Search3State.Builder(old)
          .setCategoryToShow(categoryId)
          .setSpecialFilter(null)
          .build();
      currentState.onNext(newState);
    } else {
      final HashMap<String, String> preselectedMap = old.getPreselectedSubCategories();
      preselectedMap.put(old.getPreselectedRootCategory(), categoryId);

      final Search3State newState = new Search3State.Builder(old)
          .setPreselectedSubCategories(preselectedMap)
          .setScrollPosition(0)
          .setScrollOffset(0)
          .build();
      currentState.onNext(newState);

      forceLevel12Analytics();
    }
  }

  private void updateSearchHistory() {
    final Search3State old = currentState.getValue();
    final Search3State newState = new Search3State.Builder(old)
        .setHistory(SearchUtils.getHistory())
        .build();
    currentState.onNext(newState);
  }

  void hitClearExternal() {
    final Search3State old = currentState.getValue();
    final Search3State newState = new Search3State.Builder(old)
        .setSearchRequestResult(null)
        .setCategoryToShow(null)
        .setSpecialFilter(null)
        .build();
    currentState.onNext(newState);
  }

  /**
   * An externally supplied state is emitted only when it differs from the current one, so equal
   * states cause no extra emission.
   */
  void hitState(@NonNull Search3State state) {
    if (!state.equals(currentState.getValue())) {
      currentState.onNext(state);
    }
  }

  void hitAnyCategory(@NonNull CategoryItem categoryItem) {
    final String id = categoryItem.getItem().getCategoryId();
    switch (categoryItem.getType()) {
      case ROOT_SELECTED:
        hitClearRoot();
        break;
      case ROOT:
        hitRootCategory(id);
        break;
      case SALE_INACTIVE:
      case SPECIAL_INACTIVE:
      case SALE_ACTIVE:
      case SPECIAL_ACTIVE:
        hitSpecial(id);
        break;
      case LEVEL1_SELECTED:
        hitLevelUp();
        break;
      // There is no break here: after the selections may be cleared in place, this case falls
      // through to hitSubCategory like LEVEL1_ACTIVE and LEVEL2.
      case LEVEL1_INACTIVE:
        if (!com.dranelor.app.feature.category.utils.SearchUtils.isTerminalWithAlienTail(getStateValue(), id)) {
          getStateValue().getPreselectedSubCategories().clear();
        }
      case LEVEL1_ACTIVE:
      case LEVEL2:
        hitSubCategory(id);
        break;
    }
  }

  private void hitClearRoot() {
    final Search3State newState = new Search3State.Builder(getStateValue())
        .setPreselectedRootCategory(null)
        .setPreselectedSubCategories(new HashMap<>())
        .setScrollPosition(0)
        .setScrollOffset(0)
        .build();
    currentState.onNext(newState);
  }

  /**
   * Selecting a root clears the first-start flag and all subcategory selections and resets scroll;
   * analytics fire only when the previous type was not CATEGORY_OVERVIEW.
   */
  void hitRootCategory(@NonNull String categoryId) {
    final Search3State old = currentState.getValue();

    final Search3State newState = new Search3State.Builder(old)
        .setFirstStart(false)
        .setPreselectedRootCategory(categoryId)
        .setPreselectedSubCategories(new HashMap<>())
        .setScrollPosition(0)
        .setScrollOffset(0)
        .build();
    currentState.onNext(newState);

    if (old.getType() != Search3StateType.CATEGORY_OVERVIEW) {
      forceLevel12Analytics();
    }
  }

  /**
   * Reads the state just emitted and does nothing when it has no root category id.
   */
  private void forceLevel12Analytics() {
    final Search3State currState = getCurrentState().getValue();
    if (currState != null) {
      final String rootId = currState.getPreselectedRootCategory();
      if (!TextUtils.isEmpty(rootId)) {
        pushScreenOpenEventByCatId(currState, rootId);
      }
    }
  }

  /**
   * Fires only for CATEGORY_MAIN_LIST: more than one breadcrumb sends the level-2 event and one or
   * none sends the level-1 event, so two breadcrumbs give level 2.
   */
  private void pushScreenOpenEventByCatId(Search3State currState, String rootId) {
    if (currState.getType().equals(Search3StateType.CATEGORY_MAIN_LIST)) {
      final int bLength = com.dranelor.app.feature.category.utils.SearchUtils.getBreadcrumbs(currState).length;
      if (bLength > 1) {
        appEventService.push(com.dranelor.app.feature.category.utils.SearchUtils.getScreenLevel2OpenEventByCatId(rootId));
      } else {
        appEventService.push(com.dranelor.app.feature.category.utils.SearchUtils.getScreenLevel1OpenEventByCatId(rootId));
      }
    }
  }

  /**
   * Has no effect unless search is active; otherwise it resets text, seed, suggestions and scroll.
   */
  void hitClearSearch() {
    final Search3State old = currentState.getValue();
    if (old.isSearchActive()) {
      final Search3State newState = new Search3State.Builder(old)
          .setSearchText("")
          .setSuggestionSeed("")
          .setSuggestions(null)
          .setScrollPosition(0)
          .setScrollOffset(0)
          .build();
      currentState.onNext(newState);
    }
  }

  /**
   * Position and offset are always replaced, but a height of 0 or less keeps the old root height;
   * for example, height 0 with old height 800 stays 800.
   */
  void hitSearchViewStateParams(int position, int offset, int height) {
    final Search3State old = currentState.getValue();
    final Search3State newState = new Search3State.Builder(old)
        .setScrollPosition(position)
        .setScrollOffset(offset)
        .setRootHeight(height > 0 ? height : old.getRootHeight())
        .build();
    currentState.onNext(newState);
  }

  /**
   * The value is stored as the root height only when positive, and otherwise the old height is
   * kept.
   */
  void hitRootHeight(int listWidth) {
    final Search3State old = currentState.getValue();
    final Search3State newState = new Search3State.Builder(old)
        .setRootHeight(listWidth > 0 ? listWidth : old.getRootHeight())
        .build();
    currentState.onNext(newState);
  }

  /**
   * Suggestions arrive asynchronously and are tagged with their seed; processSuggestionsResult
   * drops them if search has been left meanwhile.
   */
  void goForSuggestion(String seed) {
    if (getCompositeDisposable() != null) {
      final Disposable disposable = search2Repository.getSuggestionsResult(seed)
          .compose(RxUtils.applySingleSchedulersIO())
          .subscribe(result -> processSuggestionsResult(result, seed), Timber::e);

      getCompositeDisposable().add(disposable);
    }
  }

  private void processSuggestionsResult(Suggestions3Result result, String seed) {
    final Search3State old = currentState.getValue();
    if (old.isSearchActive()) {
      final Search3State newState = new Search3State.Builder(old)
          .setSuggestionSeed(seed)
          .setSuggestions(result.getSuggestions())
          .build();
      currentState.onNext(newState);
    }
  }

  /**
   * Starts two independent requests with no fixed completion order: saving the term, after which
   * updateSearchHistory reloads the history, and fetching results, whose failure sets the error
   * flag.
   */
  void goForSearchRequest(String term) {
    if (getCompositeDisposable() != null) {
      final Disposable historyDisposable = search2Repository.putToHistory(term)
          .compose(RxUtils.applyCompletableSchedulersIO())
          .subscribe(this::updateSearchHistory, Timber::e);

      getCompositeDisposable().add(historyDisposable);

      final Disposable disposable = search2Repository.getSearchRequestResult(term)
          .compose(RxUtils.applySingleSchedulersIO())
          .subscribe(this::processSearchResult, t -> {
            Timber.e(t);
            processError(t);
          });

      getCompositeDisposable().add(disposable);
    }
  }

  /**
   * A result that arrives after search was deactivated is dropped; otherwise the search text
   * becomes the result's own term.
   */
  private void processSearchResult(Search3RequestResult result) {
    final Search3State old = currentState.getValue();
    if (old.isSearchActive()) {
      final Search3State newState = new Search3State.Builder(old)
          .setSearchText(result.getSearchTerm())
          .setSearchRequestResult(result)
          .build();
      currentState.onNext(newState);
    }
  }

  /**
   * Activating emits only when search is not already active; deactivating cancels search only from
   * SEARCH_NO_RESULT and otherwise leaves the state alone.
   */
  void hitActive(boolean active) {
    if (active) {
      Search3State old = currentState.getValue();
      if (!old.isSearchActive()) {
        final Search3State newState = new Search3State.Builder(old)
            .setSearchActive(true)
            .build();
        getCurrentState().onNext(newState);
      }
    } else {
      final Search3State old = currentState.getValue();
      if (old.getType() == Search3StateType.SEARCH_NO_RESULT) {
        cancelSearch();
      }
    }
  }

  /**
   * Sets the search text, seed and suggestions to null, unlike hitClearSearch, which uses empty
   * strings and keeps search active.
   */
  void cancelSearch() {
    final Search3State old = currentState.getValue();
    final Search3State newState = new Search3State.Builder(old)
        .setSearchActive(false)
        .setSuggestionSeed(null)
        .setSuggestions(null)
        .setSearchText(null)
        .build();
    getCurrentState().onNext(newState);
  }

  void registerFirstStart() {
    search2Repository.registerFirstStart();
  }

  /**
   * Requires an injected view that is still referenced and reports itself alive.
   */
  private boolean isAlive() {
    return searchMainViewRef != null
        && searchMainViewRef.get() != null
        && searchMainViewRef.get().isAlive();
  }
}
