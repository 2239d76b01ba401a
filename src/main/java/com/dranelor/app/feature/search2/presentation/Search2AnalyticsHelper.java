/*
 * Subscribes at construction to a stream of search states and, for each state, logs a Timber info
 * line chosen by the state's type. The line includes the search text, suggestion seed or
 * preselected root category where that type carries one. The subscription goes into the caller's
 * CompositeDisposable, so its lifetime ends when the caller disposes that container.
 */
package com.dranelor.app.feature.search2.presentation;

import android.support.annotation.NonNull;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class Search2AnalyticsHelper {

	private final AppEventService appEventService;

	Search2AnalyticsHelper(@NonNull final AppEventService appEventService,
			@NonNull final Observable<Search2State> state, @NonNull final CompositeDisposable compositeDisposable) {
		this.appEventService = appEventService;

		initSubscription(state, compositeDisposable);
	}

	private void initSubscription(final Observable<Search2State> state,
			final CompositeDisposable compositeDisposable) {
		// If the container is already disposed, nothing subscribes and no later call retries, so
		// the helper logs nothing for its whole life.
		if (!compositeDisposable.isDisposed()) {
			Disposable subscription = state.compose(RxUtils.applyObservableSchedulersIO())
				.subscribe(this::triggerState, Timber::e);
			compositeDisposable.add(subscription);
		}
	}

	private void triggerState(@NonNull final Search2State state) {
		Search2StateType type = state.getType();
		// A null type throws NullPointerException on the enum switch, which then reaches the
		// subscriber's error handler and ends the stream.
		switch (type) {
			case PRODUCT_LIST:
				fireProductList();
				break;
			case SEARCH_RESULT:
				fireSearchResult(state);
				break;
			case SEARCH_NO_RESULT:
				fireNoResult(state);
				break;
			case NETWORK_ERROR:
				fireNoConnectivity();
				break;

			case SEARCH_PROMPT:
				firePrompt();
				break;
			case SEARCH_HISTORY:
				fireHistory();
				break;
			case SEARCH_SUGGESTIONS:
				fireSuggestions(state);
				break;
			case CATEGORY_MAIN_LIST:
				fireCategoryMainList(state);
				break;
			case CATEGORY_OVERVIEW:
				fireCategoryOverview();
				break;
			// Any type not matched above falls through to the progress log.
			default:
				fireProgress();
		}
	}

	private void fireProductList() {
		Timber.i("fireProductList");
	}

	private void fireSearchResult(@NonNull final Search2State state) {
		Timber.i("fireSearchResult %s", state.getSearchText());
	}

	private void fireNoResult(@NonNull final Search2State state) {
		Timber.i("fireSearchResult %s", state.getSearchText());
	}

	private void fireNoConnectivity() {
		Timber.i("fireNoConnectivity");
	}

	private void firePrompt() {
		Timber.i("firePrompt");
	}

	private void fireHistory() {
		Timber.i("fireHistory");
	}

	private void fireSuggestions(@NonNull final Search2State state) {
		Timber.i("fireSuggestions %s", state.getSuggestionSeed());
	}

	private void fireCategoryMainList(@NonNull final Search2State state) {
		Timber.i("fireSearchResult %s", state.getPreselectedRootCategory());
	}

	private void fireCategoryOverview() {
		Timber.i("fireCategoryOverview");
	}

	private void fireProgress() {
		Timber.i("fireProgress");
	}
}
