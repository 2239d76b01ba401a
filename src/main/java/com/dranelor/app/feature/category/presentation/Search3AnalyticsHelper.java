/*
 * Subscribes to the presenter's stream of Search3State and writes one Timber info line per emitted
 * state, with the message picked by state type. The subscription is made in the constructor and
 * added to the caller's CompositeDisposable, so disposing that container ends the logging. If the
 * container is already disposed at construction, no subscription is made at all.
 */
package com.dranelor.app.feature.category.presentation;

import android.support.annotation.NonNull;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class Search3AnalyticsHelper {

	/* Event services --------------------------------------------------------------------------------------------- */

	private final AppEventService appEventService;

	/* Constructors ----------------------------------------------------------------------------------------------- */

	Search3AnalyticsHelper(final @NonNull AppEventService appEventService,
						   final @NonNull Observable<Search3State> stateObservable,
						   final @NonNull CompositeDisposable compositeDisposable) {

		this.appEventService = appEventService;
		initSubscription(stateObservable, compositeDisposable);
	}

	private void initSubscription(final Observable<Search3State> stateObservable, final CompositeDisposable compositeDisposable) {
		// Adding to a disposed container would dispose the new subscription at once, so the
		// subscription is skipped in that case.
		if (!compositeDisposable.isDisposed()) {
			compositeDisposable.add(
					stateObservable
							.compose(RxUtils.applyObservableSchedulersIO())
							.subscribe(this::triggerState, Timber::e)
			);
		}
	}

	private void triggerState(@NonNull final Search3State searchState) {
		final Search3StateType type = searchState.getType();
		switch (type) {
			case PRODUCT_LIST:
				fireProductList();
				break;
			case SEARCH_RESULT:
				fireSearchResult(searchState);
				break;
			case SEARCH_NO_RESULT:
				fireNoResult(searchState);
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
				fireSuggestions(searchState);
				break;
			case CATEGORY_MAIN_LIST:
				fireCategoryMainList(searchState);
				break;
			case CATEGORY_OVERVIEW:
				fireCategoryOverview();
				break;
			case INITIALIZATION:
			// INITIALIZATION and any type not listed above are logged as progress.
			default:
				fireProgress();
				break;
		}
	}

	/* Fire category series --------------------------------------------------------------------------------------- */

	private void fireProductList() {
		Timber.i("fireProductList");
	}

	private void fireSearchResult(@NonNull final Search3State stateValue) {
		Timber.i("fireSearchResult %s", stateValue.getSearchText());
	}

	private void fireNoResult(@NonNull final Search3State stateValue) {
		Timber.i("fireSearchResult %s", stateValue.getSearchText());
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

	private void fireSuggestions(@NonNull final Search3State stateValue) {
		// Suggestion states log their seed rather than the search text.
		Timber.i("fireSuggestions %s", stateValue.getSuggestionSeed());
	}

	private void fireCategoryMainList(@NonNull final Search3State stateValue) {
		Timber.i("fireSearchResult %s", stateValue.getPreselectedRootCategory());
	}

	private void fireCategoryOverview() {
		Timber.i("fireCategoryOverview");
	}

	private void fireProgress() {
		Timber.i("fireProgress");
	}
}
