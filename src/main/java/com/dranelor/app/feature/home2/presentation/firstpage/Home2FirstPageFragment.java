/*
 * Runs the first page of a home screen: a grid RecyclerView fed by components from a content
 * manager, with a floating search panel that tracks the list and a back-to-top button.
 * onCreateView postpones the enter transition, then finds the views and builds the search panel
 * decorator. It then tells the presenter the view is ready and sets up the grid, recycled view
 * pool and adapter. The adapter is attached in a later message-loop turn; after that, pagination
 * starts and the postponed transition is released. Presenter state is cached as JSON in
 * onSaveInstanceState and read back in onActivityCreated, and search panel state survives view
 * teardown in a Bundle field.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.home2.di.qualifiers.Home2Scope;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopBottomNavigationBar;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.PaginationAdapterSupplier;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.ui.RecyclerViewUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@Home2Scope
public class Home2FirstPageFragment extends RootFragment implements Home2FirstPageFragmentView,
        PaginationAdapterSupplier, AlivenessUtils.Postponable {

    /**
     * Key under which the cache provider holds the presenter's serialized state; saveState writes
     * it and restoreState reads it.
     */
    private static final String KEY_FIRST_PAGE_STATE = "key_first_page_state";
    /**
     * Threshold for back-to-top: beyond this position the list jumps here first, so the smooth
     * scroll never has to cover more than about this many items.
     */
    private static final int SCROLL_JUMP_POSITION = 25;

    /**
     * Disposed in onDestroyView; getCompositeDisposable replaces it with a fresh one on next use.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Home2FirstPageContentManager contentManager;

    /**
     * Search panel state captured when the view is destroyed while the fragment lives on;
     * initSearchPanelDecorator falls back to it when there is no savedInstanceState.
     */
    private Bundle savedSearchState;
    private RecyclerView mainRecyclerView;
    private Home2FirstPageAdapter adapter;
    private Home2SearchPanelDecorator home2SearchPanelDecorator;

    private FrameLayout focusSnap;
    private ImageButton backToTop;
    private AppBarLayout home2TabAppBarLayout;
    private ShopBottomNavigationBar shopNavBar;
    /**
     * Created on first use and kept in this field, so the same pool is reused across view
     * recreations of this fragment instance.
     */
    private RecyclerView.RecycledViewPool commonRecycledViewPool;

    private CardView mainSearchPanel;
    private SearchView searchView;
    private LinearLayout searchContainer;
    private AppCompatButton cancelButton;
    private LinearLayout searchAdditionalContent;

    @Inject
    Home2FirstPageFragmentPresenter presenter;

    /**
     * Tracks whether this fragment's enter transition is held, making postponeEnterTransition and
     * startPostponedEnterTransition safe to call repeatedly.
     */
    private boolean isPostponedEnterTransition;

    public Home2FirstPageFragment(){
        // The content manager is built here, before injection in onAttach, and gets this fragment
        // as its owner.
        contentManager = new Home2FirstPageContentManager(this);
    }

    public static Home2FirstPageFragment newInstance() {
        Bundle bundle = new Bundle();
        Home2FirstPageFragment fragment = new Home2FirstPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isPostponedEnterTransition() {
        return isPostponedEnterTransition;
    }

    @Override
    public Home2FirstPageFragmentPresenter getPresenter() {
        return presenter;
    }

    public RecyclerView getMainRecyclerView() {
        return mainRecyclerView;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Covers both a never-created and an already-disposed container, so work subscribed after
        // onDestroyView still has a live container.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public boolean isAlive() {
        return AlivenessUtils.isAlive(this);
    }

    @Override
    public boolean isOnline() {
        return AlivenessUtils.isOnline(getActivity());
    }

    @Override
    public void notifyChanged(@NonNull final ChangeRange range) {
        // Changes can arrive before proceedTransition has attached the adapter or after the view
        // is gone; in both cases they are dropped.
        if (getMainRecyclerView() != null && getMainRecyclerView().getAdapter() != null) {
            Timber.v("notifyChanges: %s", range);
            if (!getMainRecyclerView().isComputingLayout()) {
                RecyclerViewUtils.notify(getMainRecyclerView().getAdapter(), range);
            } else {
                // RecyclerView rejects adapter notifications while it computes a layout, so the
                // same range is re-posted to the next message-loop turn until the pass is over.
                // Changes go through whether or not the enter transition is still postponed.
                getMainRecyclerView().postDelayed(() -> notifyChanged(range), 0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs on every attach, so the presenter is set before onActivityCreated and
        // onCreateView use it.
        DranelorApp.getHome2Subcomponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached presenter state is read back only when the fragment is being recreated from saved
        // state.
        if (savedInstanceState != null) {
            restoreState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Held until proceedTransition has attached the adapter and posted
        // startPostponedEnterTransition.
        postponeEnterTransition();
        View view = inflater.inflate(R.layout.home2_first_page_fragment_layout, container, false);
        // findViews must run first, since every following step reads the fields it fills.
        findViews(view);
        initSearchPanelDecorator(view, savedInstanceState);
        getPresenter().onViewReady(this);
        initMainRecyclerView();
        initClickListeners();
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // When the search panel comes back expanded but the search view lacks focus, focus is
        // parked on focusSnap and a SEARCH screen-open event is pushed.
        if (home2SearchPanelDecorator != null && home2SearchPanelDecorator.isExpanded()
                && getActivity() != null && getActivity().getCurrentFocus() != searchView) {
            focusSnap.requestFocus();
            pushScreenOpenEvent();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    private void saveSearchState(@NonNull Bundle outState) {
        if (home2SearchPanelDecorator != null) {
            home2SearchPanelDecorator.saveState(outState);
        }
    }

    private void saveState(@NonNull Bundle outState) {

        if (getPresenter() != null) {
            Home2FirstPageFragmentPresenter presenter = getPresenter();
            CacheProvider cacheProvider = getPresenter().getCacheProvider();
            Gson gson = getPresenter().getGson();

            // Serialization runs inside a Completable composed with the IO schedulers helper;
            // errors are only logged through Timber.
            Completable completable = Completable.fromAction(() -> {
                String data = presenter.getSerializedState();
                // The serialized state string is itself passed through Gson, so the cache holds a
                // JSON string literal that restoreState reverses with fromJson to String.
                String json = gson.toJson(data);
                cacheProvider.edit().putString(KEY_FIRST_PAGE_STATE, json).apply();
            })
                    .compose(RxUtils.applyCompletableSchedulersIO());

            // Subscribed on the application-wide container rather than this fragment's, so
            // disposing the fragment's disposables in onDestroyView does not cancel the write.
            DranelorApp.getAppComponent().getApplicationCompositeDisposable().add(
                    completable.subscribe(() -> {}, Timber::d));

        }

        // The in-memory copy is cleared; from here the search state travels only in outState, and
        // only if the decorator still exists.
        savedSearchState = null;
        saveSearchState(outState);
    }

    private void restoreState() {
        // Runs only when the fragment is alive, a presenter is injected and the presenter reports
        // state to restore; a missing cache entry leaves the presenter untouched.
        if (isAlive() && getPresenter() != null && getPresenter().stateNeedToBeRestored()) {

            Completable completable = Completable.fromAction(() -> {
                String jsonObject = getPresenter().getCacheProvider().getString(KEY_FIRST_PAGE_STATE, null);
                if (jsonObject != null) {
                    getPresenter().restoreFromSerializedState(getPresenter().getGson().fromJson(jsonObject, String.class));
                }
            })
                    .compose(RxUtils.applyCompletableSchedulersIO());

            // Tied to this fragment's disposables, so a pending restore is cancelled if the view
            // is destroyed first.
            getCompositeDisposable().add(completable.subscribe(() -> {}, Timber::d));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clearing focus triggers the focus-change listener's else branch, which moves focus to
        // focusSnap.
        if (searchView.isFocused()) {
            searchView.clearFocus();
        }
        if (shopNavBar != null) {
            shopNavBar.stopTimer();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The decorator is torn down first so its state is copied into savedSearchState before the
        // view goes away.
        deinitSearchPanelDecorator();
        backToTop.setOnClickListener(null);
        getCompositeDisposable().dispose();
        getPresenter().onViewDestroyed();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Components stay initialised across view recreations and are released only when the
        // fragment itself is destroyed.
        deinitComponents();
        super.onDestroy();
    }

    private void findViews(@NonNull View view) {
        mainRecyclerView = view.findViewById(R.id.home2_first_page_recycler_view);
        mainSearchPanel = view.findViewById(R.id.search2_search_panel_container);
        searchView = view.findViewById(R.id.search2_search_view);
        searchContainer = view.findViewById(R.id.search2_search_container);
        focusSnap = view.findViewById(R.id.search2_focus_snap);
        backToTop = view.findViewById(R.id.back_to_top_button);
        cancelButton = view.findViewById(R.id.search2_cancel_btn);
        searchAdditionalContent = view.findViewById(R.id.home2_first_page_search_additional_content);
        // Outside ShopActivity, shopNavBar and home2TabAppBarLayout stay null; the app bar
        // expansion on back-to-top is then skipped.
        if (getActivity() instanceof ShopActivity) {
            shopNavBar = ((ShopActivity) getActivity()).getShopBottomNavBar();
            home2TabAppBarLayout = getActivity().findViewById(R.id.home2_appbar);
        }
    }

    private void pushScreenOpenEvent() {
        getAppEventService()
                .push(ScreenOpenAppEvent.create(Screen.SEARCH));
    }

    private void restoreSearch() {
        home2SearchPanelDecorator.restoreSearch();
    }

    @Override
    public void showProgress() {
        // Any previous content is replaced by a single progress item, inflated without attaching
        // and then added explicitly.
        searchAdditionalContent.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_list_progress_item,
                searchAdditionalContent, false);
        searchAdditionalContent.addView(view);
    }

    @Override
    public void showPersonalRecommendations() {
        // Switches the parent to its For You tab only when the parent is a Home2MainFragment;
        // otherwise nothing happens.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof Home2MainFragment) {
            ((Home2MainFragment) parentFragment).goToForYouTab();
        }
    }

    private void initClickListeners() {
        mainSearchPanel.setOnClickListener(view -> {
            // A tap only asks for search focus when the search view does not already have it.
            if (!searchView.isFocused() && home2SearchPanelDecorator != null) {
                home2SearchPanelDecorator.requestSearchFocus();
            }
        });

        cancelButton.setOnClickListener(view -> restoreSearch());
        // Back is consumed on key release only when handleCancelSearch collapses an expanded
        // search; otherwise false lets the key propagate. The same rule applies on the list below.
        searchContainer.setOnKeyListener((view, keycode, event) ->
                keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && handleCancelSearch());
        mainRecyclerView.setOnKeyListener((view, keycode, event) -> keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && handleCancelSearch());

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            // Gaining focus opens the search screen through the host activity; losing it parks
            // focus on focusSnap so the search view does not grab it again.
            if (hasFocus) {
                ShopActivityUtils.apply(getActivity(), ShopActivity::openSearchScreenWithTransition);
            } else
                focusSnap.requestFocus();
        });

        backToTop.setOnClickListener(view -> {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) mainRecyclerView.getLayoutManager());
            // Example: first fully visible item 120, so the list jumps to 25, the app bar expands
            // and the smooth scroll runs from 25 to 0; at position 10 only the smooth scroll runs.
            if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > SCROLL_JUMP_POSITION)
                mainRecyclerView.scrollToPosition(SCROLL_JUMP_POSITION);
            if (home2TabAppBarLayout != null) {
                home2TabAppBarLayout.setExpanded(true, true);
            }
            mainRecyclerView.smoothScrollToPosition(0);
        });
    }

    /**
     * Returns true only when it actually collapsed the search, which the key listeners use to
     * decide whether Back was handled.
     */
    private boolean handleCancelSearch() {
        if (home2SearchPanelDecorator != null && home2SearchPanelDecorator.isExpanded()) {
            restoreSearch();
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public List<GenericRecycledViewAdapterDelegate> getComponents() {
        return contentManager.getComponents();
    }

    private void initComponents() {
        contentManager.initComponents();
    }

    private void deinitComponents() {
        contentManager.deinitComponents();
    }

    private void initDataHelpers() {
        getPresenter().refreshEmarsys();
        contentManager.initDataHelpers();
    }

    @Nullable
    @Override
    public PaginationAdapter getPaginationAdapterForTag(String tag) {
        return contentManager.getPaginationAdapterForTag(tag);
    }

    private void initMainRecyclerView() {
        // Components are set up before the adapter, which takes this fragment as its supplier of
        // components and pagination adapters.
        initComponents();
        GridLayoutManager gridLayoutManager = getGridLayoutManager();
        gridLayoutManager.setItemPrefetchEnabled(true);
        // Asks the grid to prefetch ten items when a nested list first appears.
        gridLayoutManager.setInitialPrefetchItemCount(10);
        mainRecyclerView.setLayoutManager(gridLayoutManager);
        mainRecyclerView.setRecycledViewPool(getCommonRecycledViewPool());
        mainRecyclerView.setHasFixedSize(false);
        mainRecyclerView.addOnScrollListener(shopNavBar.getRecyclerListener());
        initSearchAnchorListener();
        initAdapter();
    }

    private void initAdapter() {
        if (isAlive()) {
            // The adapter is kept in a field, so a recreated view reuses the existing one instead
            // of building a new one.
            if (adapter == null) {
                adapter = new Home2FirstPageAdapter(this);
            }
            initDataHelpers();
            mainRecyclerView.setNestedScrollingEnabled(true);
            // Attaching is deferred to a later message-loop turn; proceedTransition finishes the
            // work.
            mainRecyclerView.postDelayed(() -> proceedTransition(adapter), 0);
        }
    }

    private void proceedTransition(Home2FirstPageAdapter adapter) {
        // setAdapter is retried on later turns while a layout pass is running, the same way
        // notifyChanged waits.
        if (mainRecyclerView.isComputingLayout()) {
            mainRecyclerView.postDelayed(() -> proceedTransition(adapter), 0);
        } else if (isAlive()) {
            mainRecyclerView.setAdapter(adapter);
            // Pagination and the transition release are both posted with zero delay, so they run
            // after setAdapter in this order.
            mainRecyclerView.postDelayed(() -> contentManager.initPagination(), 0);
            mainRecyclerView.postDelayed(this::startPostponedEnterTransition, 0);
        }
    }

    @Override
    public void postponeEnterTransition() {
        // The guard makes repeated calls no-ops until startPostponedEnterTransition clears the
        // flag.
        if (!isPostponedEnterTransition) {
            super.postponeEnterTransition();
            isPostponedEnterTransition = true;
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        if (isPostponedEnterTransition) {
            super.startPostponedEnterTransition();
            isPostponedEnterTransition = false;
        }
        // A Home2MainFragment parent is always told to start its transition, even when this
        // fragment's own transition was not held.
        if (getParentFragment() instanceof Home2MainFragment) {
            getParentFragment().startPostponedEnterTransition();
        }
    }

    private void initSearchPanelDecorator(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Uses savedInstanceState after recreation; otherwise uses the Bundle kept from the last
        // onDestroyView, which is null on first creation.
        home2SearchPanelDecorator = new Home2SearchPanelDecorator(view, savedInstanceState == null ? savedSearchState : savedInstanceState);
    }

    private void deinitSearchPanelDecorator() {
        if (home2SearchPanelDecorator != null) {
            // A fresh Bundle snapshots the decorator state before deinit, for
            // initSearchPanelDecorator to pick up on the next view.
            savedSearchState = new Bundle();
            saveSearchState(savedSearchState);
            home2SearchPanelDecorator.deinit();
            home2SearchPanelDecorator = null;
        }
    }

    private void initSearchAnchorListener() {
        // The item decoration ties the floating search panel to list scrolling, using the given
        // padding dimension.
        mainRecyclerView.addItemDecoration(new SearchAnchorItemDecorator.Builder()
                .setFloatingView(mainSearchPanel)
                .setPadding(R.dimen.home_search_view_padding)
                .build());
    }

    /**
     * Package-private entry point; snaps the collapsed panel to full width, maximum elevation and
     * full opacity, and does nothing if the margin start is already zero, so repeated calls are
     * cheap.
     */
    void animateSearchAtZeroPosition() {
        if (home2SearchPanelDecorator != null && !home2SearchPanelDecorator.isExpanded() && getContext() != null) {
            RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) mainSearchPanel.getLayoutParams();
            if (marginParams.getMarginStart() > 0) {
                marginParams.setMargins(0, 0, 0, 0);
                mainSearchPanel.requestLayout();
                ViewCompat.setElevation(mainSearchPanel, getContext().getResources().getDimension(R.dimen.home2_search_level_max));
                mainSearchPanel.setAlpha(1f);
            }
        }
    }

    private RecyclerView.RecycledViewPool getCommonRecycledViewPool() {
        if (commonRecycledViewPool == null) {
            commonRecycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return commonRecycledViewPool;
    }

    public int itemsInRow() {
        // Two columns in portrait, three in any other orientation; also used as the full-row span
        // below.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
    }

    private GridLayoutManager getGridLayoutManager() {
        int inRows = itemsInRow();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), inRows);
        // Cells of ITEM_TYPE take one span and every other view type takes a full row. In portrait
        // that means product cells are half width and other rows span both columns. With no
        // adapter attached, every position counts as a full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final int oneInRow = 1;
                RecyclerView.Adapter adapter = mainRecyclerView.getAdapter();
                return adapter != null && adapter.getItemViewType(position) == Home2FirstPageTypes.ITEM_TYPE.ordinal() ? oneInRow : inRows;
            }
        });
        return gridLayoutManager;
    }
}
