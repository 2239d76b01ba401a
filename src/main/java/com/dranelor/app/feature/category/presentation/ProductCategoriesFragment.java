/*
 * Runs the category and search screen: a search panel (SearchView, cancel button, focus sink) sits
 * above a FrameLayout that always holds one content view chosen by the presenter's Search3State
 * type. The presenter pushes states into refreshData, which either swaps the content view or hands
 * off to ShopActivity for product lists, search results and the no-connectivity screen, then lines
 * the search field up with the state. SearchView callbacks feed text and focus back to the
 * presenter. The state is saved as JSON in the activity's preferences and read back when the
 * fragment is recreated. Callers set the panel and search flags before the view is built.
 */
package com.dranelor.app.feature.category.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.feature.category.utils.SearchUtils;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.search.SearchViewUtils;
import com.dranelor.app.utils.ui.InputUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import timber.log.Timber;

@SuppressWarnings(value = {"SameParameterValue", "WeakerAccess"})
public class ProductCategoriesFragment extends BaseSearch3Fragment implements Search3MainFragmentView {

	/* Constants -------------------------------------------------------------------------------------------------- */

	@NonNull
	public static final String TAG = "search_fragment";

	/* Framework Callbacks ---------------------------------------------------------------------------------------- */

	@Override
	@NonNull
	public CompositeDisposable getCompositeDisposable() {
		// onDestroyView disposes the container, and a disposed CompositeDisposable disposes
		// anything added to it straight away, so a fresh one is made on first use after that.
		if (compositeDisposable == null || compositeDisposable.isDisposed()) {
			compositeDisposable = new CompositeDisposable();
		}
		return compositeDisposable;
	}

	@Override
	public Search3MainFragmentPresenter getPresenter() {
		return presenter;
	}

	@Override
	public void onAttach(Context context) {
		// App-level injection runs before the presenter's own inject call, and both run before
		// super.onAttach.
		DranelorApp.getAppComponent().inject(this);
		getPresenter().inject(this);
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A retained instance keeps its flags and presenter across configuration changes, so this
		// onCreate and its initState run once per instance.
		setRetainInstance(true);
		initState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// There are three cases: no category tree yet means a load is requested; a pending
		// needSearchActive opens search; otherwise the current state is sent again so the new view
		// gets filled.
		final Search3State currentState = getPresenter().getStateValue();
		if (currentState.getCategories() == null) {
			getPresenter().ensureCategoriesLoaded();
		} else if (needSearchActive) {
			activateSearchView(currentState);
		} else {
			getPresenter().hitState(currentState);
		}

		// searchPanelVisibility set to true means the panel is hidden (see hideSearchPanel). Only
		// while the panel is shown is the bottom bar's category tab marked active.
		if (!searchPanelVisibility) {
			ShopActivityUtils.apply(getActivity(), load -> load.getShopBottomNavBar().makeCatSearchTabActive());
		}

		initTransitionListener();
	}

	// Called from onCreateView after initEdits, so the listeners exist before hitActive can fire.
	void setupSearch() {
		if (isSearchInputActive) {
			getPresenter().hitActive(true);
		}

		if (!searchPanelVisibility) {
			ShopActivityUtils.apply(getActivity(), load -> load.getShopBottomNavBar().makeCatSearchTabActive());
		} else {
			// findViews has already hidden the panel in this case; hiding it again has no further
			// effect.
			panel.setVisibility(View.GONE);
		}
	}

	private void activateSearchView(@NonNull final Search3State currentState) {
		// While this flag is set, isAlive reports true, so states pushed during the postponed
		// enter transition still reach refreshData.
		hasPostponedEnterTransition = true;
		postponeEnterTransition();

		needSearchActive = false;
		if (currentState.isSearchActive()) {
			getPresenter().hitState(currentState);
		} else {
			getPresenter().hitActive(true);
		}

		// Both runnables go on the SearchView's message queue with zero delay and run in posting
		// order, so the transition starts before the flag is cleared.
		this.searchView.postDelayed(this::startPostponedEnterTransition, 0);
		this.searchView.postDelayed(() -> this.hasPostponedEnterTransition = false, 0);
	}

	@Override
	@SuppressWarnings("squid:S1172")
	public void onResume() {
		super.onResume();

		ShopActivityUtils.showBottomNavigationBar(getActivity());
		// One entry is added on every resume, so resuming three times adds the tag three times.
		ScreenTransitionTracer.screenStack.add(ProductCategoriesFragment.TAG);
	}

	@Override
	@SuppressWarnings("squid:S1172")
	public void onSaveInstanceState(@NonNull final Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState();
	}

	private void saveState() {
		// Nothing is written once the fragment is detached or no longer alive.
		if ((getActivity() == null) || !AlivenessUtils.isAlive(this)) {
			return;
		}
		// Preferences are fetched here on the calling thread because getActivity() may return null
		// by the time the deferred action runs.
		final SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
		// Not tied to the view's disposables, so onDestroyView does not cancel the write.
		Completable
				.fromAction(() -> {
					final Search3State searchState = getPresenter().getStateValue();
					final String json = GsonInitializer.getInstance().toJson(searchState);
					preferences.edit().putString("key_search_state", json).apply();
				})
				.compose(RxUtils.applyCompletableSchedulersIO())
				.subscribe(() -> {
				}, Timber::d);
	}

	// Reached only from initState when a saved bundle exists.
	private void restoreState() {
		if ((getActivity() == null) || !AlivenessUtils.isAlive(this)) {
			return;
		}

		if (!getPresenter().searchStateNeedToBeRestored()) {
			// search state already available
			return;
		}

		// do not show intermediate animation while loading values from preferences
		postponeEnterTransition();

		// restore data from preferences
		getCompositeDisposable().add(Single
				.fromCallable(() -> {
					// getActivity() is evaluated when the callable runs, not when restoreState is
					// called.
					final SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
					final String json = preferences.getString("key_search_state", null);

					// A missing key or a JSON value that parses to null both become IOExceptions,
					// so they end up in the error branch below.
					if (json == null) {
						throw new IOException("No search state");
					}

					final Search3State state = GsonInitializer.getInstance().fromJson(json, Search3State.class);

					if (state == null) {
						throw new IOException("Wrong state");
					}
					return state;
				})
				.compose(RxUtils.applySingleSchedulersIO())
				.subscribe(state -> {
					getPresenter().hitState(state);
					startPostponedEnterTransition();
				}, e -> {
					initState(null);
					startPostponedEnterTransition();
				}));
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		// The order matters: findViews fills the fields that initEdits and setupSearch use.
		View view = inflater.inflate(R.layout.search2_main_layout, container, false);
		findViews(view);
		initEdits();
		setupSearch();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancels pending state restores tied to this view. getCompositeDisposable()
		// creates a new container on next use.
		if (compositeDisposable != null) {
			compositeDisposable.dispose();
		}
		super.onDestroyView();
	}

	@Override
	@NonNull
	protected Search3StateType getType() {
		// This is the fragment's own type, distinct from the types of the content views it hosts.
		return Search3StateType.INITIALIZATION;
	}

	private void findViews(@NonNull final View view) {
		panel = view.findViewById(R.id.search2_search_panel_container);
		mainContainer = view.findViewById(R.id.search2_main_container);
		// The panel is hidden as soon as it is found, before any state is shown.
		if (searchPanelVisibility) {
			panel.setVisibility(View.GONE);
		}
		cancelButton = view.findViewById(R.id.search2_cancel_btn);
		searchView = view.findViewById(R.id.search2_search_view);
		focusSnap = view.findViewById(R.id.search2_focus_snap);
	}

	// Called from every onStart. It only acts when the shared-element transitions are
	// Search3Transition instances.
	private void initTransitionListener() {
		final Object enterTransition = getSharedElementEnterTransition();
		if (enterTransition instanceof Search3Transition) {
			((Search3Transition) enterTransition).addListener(new TransitionListenerAdapter() {
				@Override
				public void onTransitionEnd(@NonNull final Transition transition) {
					// Once the enter animation finishes, focus and the keyboard are applied if
					// search should be active.
					checkKeyboard();
				}
			});
		}

		final Object returnTransition = getSharedElementReturnTransition();
		if (returnTransition instanceof Search3Transition) {
			((Search3Transition) returnTransition).addListener(new TransitionListenerAdapter() {

				@Override
				public void onTransitionStart(@NonNull final Transition transition) {
					final DranelorApp app = (DranelorApp) DranelorApp.getAppContext();
					final Activity activity = app.getCurrentActivity();
					if (activity != null) {
						final View appBar = activity.findViewById(R.id.home2_appbar);
						final View mainContainer = activity.findViewById(R.id.home2_view_pager);
						if ((appBar != null) && (mainContainer != null)) {
							long duration = transition.getDuration();
							// Transition.getDuration() returns -1 when no duration was set, so 700
							// ms is used in that case.
							if (duration <= 0) {
								duration = 700;
							}
							// The host screen's app bar and view pager fade in from transparent
							// while this screen's return transition plays.
							final Animation anim = new AlphaAnimation(0.0f, 1.0f);
							anim.setDuration(duration);
							anim.setInterpolator(new AccelerateInterpolator(1.0f));
							appBar.startAnimation(anim);
							mainContainer.startAnimation(anim);
						}
					}
				}

				@Override
				public void onTransitionCancel(@NonNull final Transition transition) {
					// just in case
					final DranelorApp app = (DranelorApp) DranelorApp.getAppContext();
					final Activity activity = app.getCurrentActivity();
					if (activity != null) {
						final View appBar = activity.findViewById(R.id.home2_appbar);
						final View mainContainer = activity.findViewById(R.id.home2_view_pager);
						if (appBar != null) {
							// A cancelled transition could leave these views mid-fade, so full
							// opacity is set directly.
							appBar.setAlpha(1.0f);
						}
						if (mainContainer != null) {
							mainContainer.setAlpha(1.0f);
						}
					}
				}
			});
		}
	}

	private void checkKeyboard() {
		final Search3State state = getPresenter().getStateValue();
		// This reads as !isAlive() || (!needSearchActive && !isSearchActive): it returns when the
		// fragment is not alive, or when neither the flag nor the state asks for active search.
		if (!isAlive() || !needSearchActive && !state.isSearchActive()) {
			return;
		}

		if (!searchView.hasFocus()) {
			searchView.requestFocus();
			alignSearchView(state);
		}
		InputUtils.showKeyboard(getActivity());
	}

	private void initEdits() {
		// After focus is cleared, it moves to focusSnap so the SearchView does not take it back.
		cancelButton.setOnClickListener(view -> {
			ProductCategoriesFragment.this.getPresenter().cancelSearch();
			ProductCategoriesFragment.this.searchView.clearFocus();
			ProductCategoriesFragment.this.focusSnap.requestFocus();
		});

		SearchViewUtils.searchViewThemization(this.searchView);

		// The query is prefilled from the presenter's state with submit=false, so no search
		// request fires.
		this.searchView.setQuery(getPresenter().getStateValue().getSearchText(), false);

		this.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
			SearchViewUtils.searchViewIconColor(ProductCategoriesFragment.this.searchView, hasFocus);
			// Every focus change is reported to the presenter, which can toggle the active-search
			// state.
			ProductCategoriesFragment.this.getPresenter().hitActive(hasFocus);
		});

		this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(final String query) {
				// A submitted query needs at least three characters: "ab" is ignored and "abc" is
				// sent. Returning true marks the submit as handled by this listener in both cases.
				if (!TextUtils.isEmpty(query) && query.length() > 2) {
					getPresenter().goForSearchRequest(query);
					ProductCategoriesFragment.this.searchView.clearFocus();
				}

				return true;
			}

			@Override
			public boolean onQueryTextChange(final String newText) {
				// Three or more characters ask for suggestions, an empty field clears search, and
				// one or two characters do nothing.
				if (newText.length() > 2) {
					getPresenter().goForSuggestion(newText);
				} else if (newText.length() == 0) {
					getPresenter().hitClearSearch();
				}
				return true;
			}
		});

		final float elevation = getResources().getDimension(R.dimen.divider_height);
		this.panel.setCardElevation(elevation);
		this.panel.setAlpha(1.0f);

	}

	@Override
	public void refreshData(@NonNull final Search3State searchState) {
		// If the container already shows a view of this state's type, it stays in place and is not
		// rebuilt.
		if (!isAlive() || isSameType(searchState)) {
			return;
		}
		goToState(searchState);
	}

	private void goToState(@NonNull final Search3State searchState) {
		final Search3StateType type = searchState.getType();
		// PRODUCT_LIST, SEARCH_RESULT and NETWORK_ERROR leave this screen through ShopActivity.
		// The other types replace the content view, and INITIALIZATION or any other type shows the
		// loading view.
		switch (type) {
			case PRODUCT_LIST:
				showProductList(searchState);
				break;
			case SEARCH_RESULT:
				showSearchResult(searchState);
				break;
			case SEARCH_NO_RESULT:
				goNoResult();
				break;
			case NETWORK_ERROR:
				showNoConnectivity();
				break;
			case SEARCH_PROMPT:
				goPrompt();
				break;
			case SEARCH_HISTORY:
				goHistory();
				break;
			case SEARCH_SUGGESTIONS:
				goSuggestions();
				break;
			case CATEGORY_MAIN_LIST:
				goCategoryMainList();
				break;
			case CATEGORY_OVERVIEW:
				goCategoryOverview();
				break;
			case INITIALIZATION:
			default:
				goProgress();
				break;
		}
		// This runs after every transition, including the ones that navigate away.
		alignSearchView(searchState);
	}

	private boolean isSameType(@NonNull final Search3State searchState) {
		// Only the first child is checked; addView keeps at most one. An empty container or a
		// child that is not a BaseSearch3View counts as a different type.
		final int childCount = mainContainer.getChildCount();
		if (childCount > 0) {
			final View view = mainContainer.getChildAt(0);
			if (view instanceof BaseSearch3View) {
				return ((BaseSearch3View) view).getType() == searchState.getType();
			}
		}
		return false;
	}

	private void alignSearchView(final Search3State searchState) {
		if (searchState.isSearchActive()) {
			if (!this.searchView.isFocused()) {
				this.searchView.requestFocus();
			}
			// The query is filled only when the field is empty, so text the user is typing is not
			// overwritten.
			if (TextUtils.isEmpty(this.searchView.getQuery())) {
				this.searchView.setQuery(searchState.getSearchText(), false);
			}
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			// Leaving search always empties the query. The keyboard is hidden only when the view
			// has focus.
			this.searchView.setQuery("", false);
			if (this.searchView.hasFocus()) {
				this.searchView.clearFocus();
				InputUtils.hideKeyboard(getActivity());
				this.focusSnap.requestFocus();
			}
			cancelButton.setVisibility(View.GONE);
		}
	}

	private void showProductList(final Search3State searchState) {
		if (getActivity() instanceof ShopActivity) {
			final ProductListInfo productListInfo = new ProductListInfo.Category.Builder(searchState.getCategoryToShow())
					.showSubCategories()
					.title(SearchUtils.getSelectedCategoryTitle(searchState))
					.specialFilter(searchState.getSpecialFilter())
					.build();
			final Bundle bundle = ProductList2Fragment.toBundle(productListInfo);
			((ShopActivity) getActivity()).openProductsListScreen(bundle);
		}
		// The external-state clear runs even when the host is not a ShopActivity and nothing was
		// opened.
		getPresenter().hitClearExternal();
	}

	private void showSearchResult(final Search3State searchState) {
		if (getActivity() instanceof ShopActivity) {
			// The search text is passed as both constructor arguments.
			final ProductListInfo productListInfo = new ProductListInfo.Search(searchState.getSearchText(), searchState.getSearchText());
			final Bundle bundle = ProductList2Fragment.toBundle(productListInfo);
			((ShopActivity) getActivity()).openProductsListScreen(bundle);
		}
		getPresenter().hitClearExternal();
	}

	private void showNoConnectivity() {
		if (getActivity() instanceof ShopActivity) {
			((ShopActivity) getActivity()).openNoConnectivity();
		}
		// The error is cleared after the no-connectivity screen is opened, so the same state does
		// not open it again.
		getPresenter().clearError();
	}

	private void goNoResult() {
		if ((getContext() != null) && (isAlive())) {
			final Search3NoResultView search3NoResultView = new Search3NoResultView(getContext());
			addView(search3NoResultView);
		}
	}

	private void goProgress() {
		if ((getContext() != null) && (isAlive())) {
			final Search3Loading search3Loading = new Search3Loading(getContext());
			addView(search3Loading);
		}
	}

	private void goPrompt() {
		if ((getContext() != null) && (isAlive())) {
			final Search3Prompt search3Prompt = new Search3Prompt(getContext());
			addView(search3Prompt);
		}
	}

	private void goHistory() {
		if ((getContext() != null) && (isAlive())) {
			final Search3History search3History = new Search3History(getContext());
			addView(search3History);
		}
	}

	private void goSuggestions() {
		if ((getContext() != null) && (isAlive())) {
			final Search3Suggestions search3Suggestions = new Search3Suggestions(getContext());
			addView(search3Suggestions);
		}
	}

	private void goCategoryOverview() {
		if ((getContext() != null) && (isAlive())) {
			final Search3CategoryOverview search3CategoryOverview = new Search3CategoryOverview(getContext());
			addView(search3CategoryOverview);
			// Only the overview view reports a first start to the presenter.
			getPresenter().registerFirstStart();
		}
	}

	private void goCategoryMainList() {
		if ((getContext() != null) && (isAlive())) {
			final CategoryMainListView view = new CategoryMainListView(getContext());
			addView(view);
		}
	}

	private void addView(@NonNull final View view) {
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Removing all views first keeps the single-child rule that isSameType depends on.
		mainContainer.removeAllViews();
		mainContainer.addView(view);
	}

	// initState clears this flag after passing it to the presenter, so onStart's search branch
	// only sees values set after onCreate.
	public void setNeedSearchActive(final boolean value) {
		this.needSearchActive = value;
	}

	public void hideSearchPanel() {
		searchPanelVisibility = true;
	}

	public void makeSearchInputActive() {
		isSearchInputActive = true;
	}

	/**
	 * Auxiliary methods *
	 */

	@Override
	public boolean isAlive() {
		// This returns true during a postponed enter transition even if AlivenessUtils would say
		// the fragment is not alive.
		return this.hasPostponedEnterTransition || AlivenessUtils.isAlive(this);
	}

	private void initState(@Nullable final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			restoreState();
		} else if ((getArguments() != null) && getArguments().containsKey("key_search_state")) {
			final Parcelable parcelable = getArguments().getParcelable("key_search_state");
			// The argument state is applied only if it is a Search3State other than the EMPTY
			// instance (compared by reference).
			if (parcelable instanceof Search3State) {
				final Search3State searchState = (Search3State) parcelable;
				if (searchState != Search3State.EMPTY) {
					getPresenter().hitState(searchState);
				}
			}
		}
		// This runs for every path, including right after an asynchronous restore has started. The
		// flag is then reset so the same request is not replayed.
		getPresenter().initFirstState(needSearchActive);
		needSearchActive = false;
	}

	// These are package-private flags, set before the view is built and read by findViews,
	// setupSearch and onStart.
	boolean searchPanelVisibility = false;
	boolean isSearchInputActive = false;
	/**
	 * Data structures *
	 */
	private CompositeDisposable compositeDisposable;
	/**
	 * Views *
	 */
	private FrameLayout mainContainer;
	private Button cancelButton;
	private SearchView searchView;
	private FrameLayout focusSnap;
	private CardView panel;
	private boolean needSearchActive;
	// Set only for the short window between postponing the enter transition and starting it in
	// activateSearchView.
	private boolean hasPostponedEnterTransition;

	public ProductCategoriesFragment() {
		// mandatory fragment public empty constructor
	}

	/* Creation of Fragment instance ******************************************************************************** */

	public static ProductCategoriesFragment newInstance(final Search3State state) {
		final Bundle args = new Bundle();
		// This uses the same key string as the preferences entry that saveState writes.
		args.putParcelable("key_search_state", state);
		final ProductCategoriesFragment fragment = new ProductCategoriesFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
