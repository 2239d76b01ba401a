/*
 * Hosts the search screen: a panel with a SearchView and a cancel button, above a container that
 * holds the sub-view for the current Search2State. States from the presenter reach refreshData. A
 * state whose type matches the current sub-view is ignored. Otherwise goToState either swaps in a
 * new sub-view or opens another screen through ShopActivity and tells the presenter to clear that
 * state. User input goes the other way: text changes, submits, focus and cancel each call the
 * presenter. Across recreation the presenter's state is written to activity preferences as JSON
 * and read back in onCreate, while isReturnToHome travels in the Bundle.
 */
package com.dranelor.app.feature.search2.presentation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.search.SearchUtils;
import com.dranelor.app.utils.search.SearchViewUtils;
import com.dranelor.app.utils.ui.InputUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import timber.log.Timber;

public class Search2MainFragment extends BaseSearch2Fragment implements Search2MainFragmentView {

    /**
     * Pushed onto the screen-transition stack on every onResume.
     */
    public static final String TAG = "search_fragment";
    public static final String KEY_RETURN_TO_HOME = "key_return_to_home";

    /**
     * A pending request to activate the search input. It is set by makeSearchPanelActive or taken
     * from the state in checkSearchActive. addView clears it after showing the keyboard once, so
     * the keyboard opens for one sub-view only.
     */
    boolean isSearchInputActive = false;
    /**
     * When true, the cancel button acts as Back and clears this flag; it is saved in and restored
     * from the instance Bundle.
     */
    public boolean isReturnToHome = false;

    private Button cancelButton;
    private SearchView searchView;
    private CardView panel;
    private FrameLayout mainContainer;
    private FrameLayout focusSnap;
    private CompositeDisposable compositeDisposable;

    // region lifecycle

    public static Search2MainFragment newInstance(Search2State searchState) {
        // The same key names the argument here and the preferences entry in saveState and
        // restoreState; initState reads the argument only when there is no saved instance state.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_search_state", searchState);
        Search2MainFragment searchFragment = new Search2MainFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @NonNull
    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Rebuilt lazily because onDestroyView disposes it. A disposed CompositeDisposable would
        // dispose anything added later right away, so restore work added after a view teardown
        // would never run.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public Search2MainFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        // Both injections happen on attach, so getPresenter() is ready when onCreate calls
        // initState.
        DranelorApp.getAppComponent().inject(this);
        getPresenter().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, and onCreate,
        // including initState, is not called again for them.
        setRetainInstance(true);
        // Runs before the saved flag is read; initState may start an asynchronous restore from
        // preferences.
        initState(savedInstanceState);
        if (savedInstanceState != null) {
            isReturnToHome = savedInstanceState.getBoolean(KEY_RETURN_TO_HOME, isReturnToHome);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If categories were never loaded, the presenter loads them first. Otherwise the current
        // state is pushed again. A freshly built view has an empty container, so isSameType
        // returns false and the matching sub-view is rebuilt.
        Search2State currentValue = getPresenter().getStateValue();
        if (currentValue.getCategories() == null) {
            getPresenter().ensureCategoriesLoaded();
        } else {
            getPresenter().hitState(currentValue);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ShopActivityUtils.showBottomNavigationBar(getActivity());
        ScreenTransitionTracer.screenStack.add(TAG);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_RETURN_TO_HOME, isReturnToHome);
        // Writes the flag to the Bundle and then queues the preferences write.
        saveState();
    }

    private void saveState() {
        if (getActivity() != null && AlivenessUtils.isAlive(this)) {
            SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            // Not tied to the view's disposables, so onDestroyView does not cancel the write.
            Completable.fromAction(() -> {
                // The presenter's state is read when the action runs, not when saving was
                // requested. Failures are only logged through Timber, and apply() finishes the
                // write asynchronously.
                Search2State stateValue = getPresenter().getStateValue();
                String stateString = GsonInitializer.getInstance().toJson(stateValue);
                preferences.edit().putString("key_search_state", stateString).apply();
            })
					.compose(RxUtils.applyCompletableSchedulersIO())
					.subscribe(()->{}, Timber::d);
        }
    }

    private void restoreState() {
        // Runs only when the presenter reports a state to restore. The enter transition is
        // postponed until the read finishes, and both callbacks resume it, so a failed read does
        // not leave the screen frozen.
        if (getActivity() != null && AlivenessUtils.isAlive(this) && getPresenter().searchStateNeedToBeRestored()) {
            postponeEnterTransition();
            getCompositeDisposable().add(Single.fromCallable(() -> {
                SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
                String string = preferences.getString("key_search_state", null);
                // A missing entry, or JSON that Gson turns into null, becomes an IOException so
                // that both cases reach the error branch.
                if (string != null) {
                    Search2State fromJson = GsonInitializer.getInstance().fromJson(string, Search2State.class);
                    if (fromJson != null) {
                        return fromJson;
                    } else {
                        throw new IOException("Wrong state");
                    }
                } else {
                    throw new IOException("No search state");
                }
            })
					.compose(RxUtils.applySingleSchedulersIO())
					.subscribe(search2State -> {
                getPresenter().hitState(search2State);
                startPostponedEnterTransition();
            }, error -> {
                // The fallback passes null, so initState takes the arguments path and cannot call
                // restoreState again; initFirstState runs a second time in this path.
                initState(null);
                startPostponedEnterTransition();
            }));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found first because initEdits and checkSearchActive use them.
        View rootView = inflater.inflate(R.layout.search2_main_layout, container, false);
        findViews(rootView);
        initEdits();
        checkSearchActive();
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The panel gets the transition name supplied by ShopActivity, so it can act as a shared
        // element in the activity's search transition.
        if (getActivity() instanceof ShopActivity && panel != null) {
            ViewCompat.setTransitionName(panel, ((ShopActivity) getActivity()).getSearchTransitionName());
        }
    }

    void checkSearchActive() {
        // The OR keeps a pending request from makeSearchPanelActive even when the state reports
        // search inactive.
        isSearchInputActive = isSearchInputActive || getPresenter().getStateValue().isSearchActive();
        if (isSearchInputActive) {
            if (getActivity() != null) {
                getPresenter().hitActive(true);
                ((ShopActivity) getActivity()).getShopBottomNavBar().makeCatSearchTabActive();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pending restore subscriptions end with the view.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroyView();
    }
    // endregion

    // region view layout implementation
    @NonNull
    @Override
    protected Search2StateType getType() {
        // Reports INITIALIZATION for the fragment itself.
        return Search2StateType.INITIALIZATION;
    }

    private void findViews(@NonNull View view) {
        panel = (CardView) view.findViewById(R.id.search2_search_panel_container);
        mainContainer = (FrameLayout) view.findViewById(R.id.search2_main_container);
        cancelButton = (Button) view.findViewById(R.id.search2_cancel_btn);
        searchView = (SearchView) view.findViewById(R.id.search2_search_view);
        focusSnap = (FrameLayout) view.findViewById(R.id.search2_focus_snap);
    }

    private void initEdits() {
        // With isReturnToHome set, cancel leaves the screen once and clears the flag. Otherwise it
        // cancels the search and moves focus to the snap view, so the SearchView loses focus.
        cancelButton.setOnClickListener(v -> {
            if (isReturnToHome) {
                isReturnToHome = false;
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else {
                getPresenter().cancelSearch();
                searchView.clearFocus();
                focusSnap.requestFocus();
            }
        });
        SearchViewUtils.searchViewThemization(searchView);
        // Fills in the stored text without submitting it.
        searchView.setQuery(getPresenter().getStateValue().getSearchText(), false);
        // Focus changes recolor the icon and report the active state to the presenter.
        searchView.setOnQueryTextFocusChangeListener((view, isFocus) -> {
            SearchViewUtils.searchViewIconColor(searchView, isFocus);
            getPresenter().hitActive(isFocus);
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submits only queries of three or more characters: "ab" is consumed and does
                // nothing, while "abc" starts a search and drops focus. Returning true stops the
                // SearchView's default submit handling.
                if (!TextUtils.isEmpty(query) && query.length() > 2) {
                    getPresenter().goForSearchRequest(query);
                    searchView.clearFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing "a" or "ab" does nothing. "abc" requests suggestions. Clearing the field
                // to length 0 tells the presenter the search was cleared.
                if (newText.length() > 2) {
                    getPresenter().goForSuggestion(newText);
                } else if (newText.length() == 0) {
                    getPresenter().hitClearSearch();
                }
                return true;
            }
        });

        // The panel's elevation comes from the divider height dimension, and it is made fully
        // opaque.
        float elevation = getResources().getDimension(R.dimen.divider_height);
        panel.setCardElevation(elevation);
        panel.setAlpha(1f);
    }

    // endregion

    // region state machine
    @Override
    public void refreshData(@NonNull Search2State searchState) {
        // Nothing is rebuilt when the fragment is not alive or the container already shows a view
        // of this state's type.
        if (isAlive() && !isSameType(searchState)) {
            goToState(searchState);
        }
    }

    private void goToState(@NonNull Search2State state) {

        // Product list, search result and network error open other screens; the listed internal
        // types replace the container child. INITIALIZATION and any unlisted type show the loading
        // view. The search panel is aligned after every branch.
        Search2StateType type = state.getType();
        switch (type) {
            case PRODUCT_LIST:
                showProductList(state);
                break;
            case SEARCH_RESULT:
                showSearchResult(state);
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
            case CATEGORY_OVERVIEW:
                goCategoryOverview();
                break;
            case CATEGORY_MAIN_LIST:
                goCategoryMainList();
                break;
            default:
                goProgress();
                break;
        }
        alignSearchView(state);
    }

    private boolean isSameType(@NonNull Search2State searchState) {
        // Only the first child is checked, which is enough because addView keeps at most one. An
        // empty container or a child that is not a BaseSearch2View counts as a different type.
        if (mainContainer.getChildCount() > 0) {
            View lastAdded = mainContainer.getChildAt(0);
            if (lastAdded instanceof BaseSearch2View) {
                return ((BaseSearch2View) lastAdded).getType() == searchState.getType();
            }
        }
        return false;
    }

    // endregion

    // region external pages

    private void alignSearchView(Search2State searchState) {
        // Active state focuses the SearchView and fills the text only if the field is empty, so
        // typed text is kept. Inactive state clears the text, and if the view had focus it hides
        // the keyboard and parks focus on the snap view.
        if (searchState.isSearchActive()) {
            if (!searchView.isFocused()) {
                searchView.requestFocus();
            }
            if (TextUtils.isEmpty(searchView.getQuery())) {
                searchView.setQuery(searchState.getSearchText(), false);
            }
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            searchView.setQuery("", false);
            if (searchView.hasFocus()) {
                searchView.clearFocus();
                InputUtils.hideKeyboard(getActivity());
                focusSnap.requestFocus();
            }
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void showProductList(Search2State searchState) {
        if (getActivity() instanceof ShopActivity) {
            // Opens a category product list with subcategories, a title and the state's special
            // filter. hitClearExternal runs even when the activity is not a ShopActivity, so the
            // external state is always cleared.
            ProductListInfo productListInfo = new ProductListInfo.Category.Builder(searchState.getCategoryToShow())
                    .showSubCategories()
                    .title(SearchUtils.getSelectedCategoryTitle(searchState))
                    .specialFilter(searchState.getSpecialFilter())
                    .build();
            Bundle args = ProductList2Fragment.toBundle(productListInfo);
            ((ShopActivity) getActivity()).openProductsListScreen(args);
        }
        getPresenter().hitClearExternal();
    }

    private void showSearchResult(Search2State searchState) {

        if (getActivity() instanceof ShopActivity) {
            // The search text is passed as both constructor arguments.
            ProductListInfo productListInfo = new ProductListInfo.Search(searchState.getSearchText(), searchState.getSearchText());
            Bundle args = ProductList2Fragment.toBundle(productListInfo);
            ((ShopActivity) getActivity()).openProductsListScreen(args);
        }
        getPresenter().hitClearExternal();
    }

    private void showNoConnectivity() {
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).openNoConnectivity();
        }
        // The presenter clears the error after the no-connectivity screen has been requested.
        getPresenter().clearError();
    }

    // endregion

    // region internal pages

    private void goNoResult() {
        // Each internal page is built new and only while a context exists and the fragment is
        // alive.
        if (getContext() != null && isAlive()) {
            addView(new Search2NoResultView(getContext()));
        }
    }

    private void goProgress() {
        if (getContext() != null && isAlive()) {
            addView(new Search2Loading(getContext()));
        }
    }

    private void goPrompt() {
        if (getContext() != null && isAlive()) {
            addView(new Search2Prompt(getContext()));
        }
    }

    private void goHistory() {
        if (getContext() != null && isAlive()) {
            addView(new Search2History(getContext()));
        }
    }

    private void goSuggestions() {
        if (getContext() != null && isAlive()) {
            addView(new Search2Suggestions(getContext()));
        }
    }

    private void goCategoryOverview() {
        if (getContext() != null && isAlive()) {
            addView(new Search2CategoryOverview(getContext()));
            // registerFirstStart is reported only when the category overview is actually shown.
            getPresenter().registerFirstStart();
        }
    }

    private void goCategoryMainList() {
        if (getContext() != null && isAlive()) {
            addView(new Search2CategoryMainListView(getContext()));
        }
    }

    private void addView(@NonNull View view) {
        // The new view fills the container and replaces the previous child. A pending input
        // request opens the keyboard once and is then cleared.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mainContainer.removeAllViews();
        mainContainer.addView(view);
        if (isSearchInputActive) {
            InputUtils.showKeyboard(getActivity());
            isSearchInputActive = false;
        }
    }

    // endregion

    // region other

    public void makeSearchPanelActive() {
        // Only sets the flag; the keyboard opens at the next addView, and checkSearchActive also
        // reads the flag.
        isSearchInputActive = true;
    }

    @Override
    public boolean isAlive() {
        return AlivenessUtils.isAlive(this);
    }

    private void initState(@Nullable Bundle savedInstanceState) {
        // With saved state, the state comes back from preferences asynchronously. Otherwise it
        // comes from the arguments, but only when the argument is a Search2State other than EMPTY,
        // which is compared by reference. initFirstState always runs last, before any asynchronous
        // restore finishes, and that restore's hitState replaces the state later.
        if (savedInstanceState != null) {
            restoreState();
        } else {
            if (getArguments() != null && getArguments().containsKey("key_search_state")) {
                Parcelable parcelable = getArguments().getParcelable("key_search_state");
                if (parcelable instanceof Search2State) {
                    Search2State search2State = (Search2State) parcelable;
                    if (search2State != Search2State.EMPTY) {
                        getPresenter().hitState(search2State);
                    }
                }
            }
        }
        getPresenter().initFirstState(isSearchInputActive);
    }

    // endregion
}
