/*
 * Shows the home first page as a grid RecyclerView whose rows come from the content manager and
 * whose data is driven by a presenter from the home3 subcomponent. onCreateView postpones the
 * enter transition, binds views, reports the view to the presenter and sets up the grid. The
 * adapter is then attached on a later main-loop turn, after which pagination is registered and the
 * transition is released. Data changes arrive through notifyChanged, which waits until no layout
 * pass or postponed transition is in progress. Page state is written to the cache on save and read
 * back on IO threads after recreation from saved state.
 */
package com.dranelor.app.feature.home3.presentation.firstpage;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope;
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.feature.home3.presentation.Home3MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopBottomNavigationBar;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.PaginationAdapterSupplier;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.ui.RecyclerViewUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import timber.log.Timber;

@Home3Scope
public class Home3FirstPageFragment extends RootFragment implements Home3FirstPageFragmentView, PaginationAdapterSupplier, AlivenessUtils.Postponable {

    /**
     * Cache key under which the serialized presenter state is written and read back.
     */
    private static final String KEY_FIRST_PAGE_STATE = "key_first_page_state";
    /**
     * When the first fully visible item is beyond this position, back-to-top jumps here first, so
     * the animated scroll covers at most this many positions.
     */
    private static final int SCROLL_JUMP_POSITION = 25;

    private Home3FirstPageAdapter adapter;
    private RecyclerView mainRecyclerView;

    private ImageButton backToTop;

    private AppBarLayout home2TabAppBarLayout;

    /**
     * Created lazily and kept on the fragment, so a view rebuilt after onDestroyView gets the same
     * pool.
     */
    private RecyclerView.RecycledViewPool commonRecycledViewPool;

    private CompositeDisposable disposables = new CompositeDisposable();

    private ShopBottomNavigationBar shopNavBar;

    /**
     * Created in the instance initializer, so it exists before any lifecycle callback and lasts as
     * long as the fragment object.
     */
    private Home3FirstPageContentManager contentManager;

    /**
     * Lets postpone and start each reach the superclass once per cycle, and tells notifyChanged to
     * defer updates while a transition is held.
     */
    private boolean isPostponedEnterTransition;

    public static Home3FirstPageFragment newInstance() {
        final Bundle args = new Bundle();
        final Home3FirstPageFragment firstPageFragment = new Home3FirstPageFragment();
        firstPageFragment.setArguments(args);
        return firstPageFragment;
    }

    {
        contentManager = new Home3FirstPageContentManager(this);
    }

    @Override
    public boolean isPostponedEnterTransition() {
        return isPostponedEnterTransition;
    }

    @Override
    public Home3FirstPageFragmentPresenter getPresenter() {
        return DranelorApp.getHome3Subcomponent().getHome3FirstPageFragmentPresenter();
    }

    public RecyclerView getMainRecyclerView() {
        return mainRecyclerView;
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once. After onDestroyView
     * disposes the old container, a fresh one is made here for the next view.
     */
    @Override
    public CompositeDisposable getCompositeDisposable() {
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

    /**
     * Does nothing while there is no list or adapter yet. While a layout pass is running or the
     * enter transition is still postponed, it reposts itself with zero delay and retries on a
     * later main-loop turn. Once both clear, it notifies the given range and then the whole data
     * set.
     */
    @Override
    public void notifyChanged(@NonNull ChangeRange range) {
        if (getMainRecyclerView() == null || getMainRecyclerView().getAdapter() == null) return;
        Timber.v("notifyChanges: %s", range);
        if (getMainRecyclerView().isComputingLayout() || isPostponedEnterTransition) {
            getMainRecyclerView().postDelayed(() -> notifyChanged(range), 0);
        } else {
            RecyclerViewUtils.notify(getMainRecyclerView().getAdapter(), range);
            getMainRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A first creation passes a null bundle and skips the restore.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState();
        }
    }

    /**
     * The order matters. The transition is postponed before the list exists, and findViews must
     * run before list setup because it supplies shopNavBar for the scroll listener.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        postponeEnterTransition();
        View root = inflater.inflate(R.layout.home3_first_page_fragment_layout, container, false);

        findViews(root);

        getPresenter().onViewReady(this);

        initMainRecyclerView();

        initClickListeners();

        return root;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Takes the presenter's cache and Gson on the calling thread, then serializes the state on an
     * IO thread. The work is added to the application-wide disposable, so disposing this
     * fragment's container in onDestroyView does not cancel it. gson.toJson wraps the state string
     * as a JSON string literal, which restoreState reads back as String.class. Errors are only
     * logged.
     */
    private void saveState(@NonNull Bundle outState) {
        if (getPresenter() != null) {
            final Home3FirstPageFragmentPresenter presenter = getPresenter();
            final CacheProvider cacheProvider = presenter.getCacheProvider();
            final Gson gson = presenter.getGson();

            DranelorApp.getAppComponent()
                    .getApplicationCompositeDisposable()
                    .add(Completable.fromAction(() -> {
                        final String pageState = presenter.getSerializedState();
                        final String json = gson.toJson(pageState);
                        cacheProvider.edit().putString(KEY_FIRST_PAGE_STATE, json).apply();
                    })
                            .compose(RxUtils.applyCompletableSchedulersIO())
                            .subscribe(() -> {
                            }, Timber::d));

        }
    }

    /**
     * Skips the restore when the fragment is not alive, the presenter is missing, or it reports
     * nothing to restore. The read runs on IO under the fragment's disposable, so destroying the
     * view cancels a pending restore. A missing cache entry leaves the presenter untouched.
     */
    private void restoreState() {
        if (!isAlive() || getPresenter() == null || !getPresenter().stateNeedToBeRestored()) return;
        getCompositeDisposable().add(Completable.fromAction(() -> {
            String json = getPresenter().getCacheProvider().getString(KEY_FIRST_PAGE_STATE, null);
            if (json != null) {
                getPresenter().restoreFromSerializedState(getPresenter().getGson().fromJson(json, String.class));
            }
        })
                .compose(RxUtils.applyCompletableSchedulersIO())
                .subscribe(() -> {
                }, Timber::d));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * shopNavBar is null, and skipped, when the activity is not a ShopActivity.
     */
    @Override
    public void onPause() {
        if (shopNavBar != null) {
            shopNavBar.stopTimer();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        backToTop.setOnClickListener(null);
        getCompositeDisposable().dispose();
        getPresenter().onViewDestroyed();
        super.onDestroyView();
    }

    /**
     * Delegates are deinitialized only when the fragment itself is destroyed, not on each view
     * teardown.
     */
    @Override
    public void onDestroy() {
        deinitComponents();
        super.onDestroy();
    }

    /**
     * The app bar is looked up in the activity's layout and only for a ShopActivity; otherwise it
     * stays null, and so does shopNavBar.
     */
    private void findViews(@NonNull View view) {
        mainRecyclerView = view.findViewById(R.id.home2_first_page_recycler_view);
        backToTop = view.findViewById(R.id.back_to_top_button);
        if (getActivity() instanceof ShopActivity) {
            shopNavBar = ((ShopActivity) getActivity()).getShopBottomNavBar();
            home2TabAppBarLayout = getActivity().findViewById(R.id.home2_appbar);
        }
    }

    /**
     * Forwards to the parent's goToForYouTab only when the parent is a Home3MainFragment. Any
     * other parent makes this a no-op.
     */
    @Override
    public void showPersonalRecommendations() {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof Home3MainFragment) {
            ((Home3MainFragment) parentFragment).goToForYouTab();
        }
    }

    private void initClickListeners() {
        backToTop.setOnClickListener(v -> {
            // From far down, for example with the first fully visible position at 80, the list
            // jumps to 25 before the smooth scroll. The animation then covers 25 positions instead
            // of 80.
            if (((GridLayoutManager) mainRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > SCROLL_JUMP_POSITION) {
                mainRecyclerView.scrollToPosition(SCROLL_JUMP_POSITION);
            }
            if (home2TabAppBarLayout != null) {
                home2TabAppBarLayout.setExpanded(true, true);
            }
            mainRecyclerView.smoothScrollToPosition(0);
        });
    }

    @NonNull
    @Override
    public List<GenericRecycledViewAdapterDelegate> getComponents() {
        return contentManager.getComponents();
    }

    private void initComponents() {
        contentManager.initComponents();
    }

    @Override
    public void showProgress() {
        //do nothing at the moment
    }

    private void deinitComponents() {
        contentManager.deinitComponents();
    }

    /**
     * The presenter's refreshEmarsys runs before the helpers are created or re-inited.
     */
    private void initDataHelpers() {
        getPresenter().refreshEmarsys();
        contentManager.initDataHelpers();
    }

    @Nullable
    @Override
    public PaginationAdapter getPaginationAdapterForTag(String tag) {
        return contentManager.getPaginationAdapterForTag(tag);
    }

    /**
     * Components must exist before the adapter is attached. shopNavBar must be set by findViews
     * before this runs, because its listener is added here.
     */
    private void initMainRecyclerView() {
        initComponents();
        final GridLayoutManager gridLayoutManager = getGridLayoutManager();
        gridLayoutManager.setItemPrefetchEnabled(true);
        gridLayoutManager.setInitialPrefetchItemCount(10);
        mainRecyclerView.setLayoutManager(gridLayoutManager);
        mainRecyclerView.setRecycledViewPool(getCommonRecycledViewPool());
        mainRecyclerView.setHasFixedSize(false);
        mainRecyclerView.addOnScrollListener(shopNavBar.getRecyclerListener());
        initAdapter();
    }

    /**
     * The adapter is created once per fragment and reused after view recreation, while the data
     * helpers are inited on every call. The attach is posted, so it happens on a later main-loop
     * turn.
     */
    private void initAdapter() {
        if (!isAlive()) return;
        if (adapter == null) {
            adapter = new Home3FirstPageAdapter(this);
        }
        initDataHelpers();
        mainRecyclerView.setNestedScrollingEnabled(true);
        mainRecyclerView.postDelayed(() -> proceedTransition(adapter), 0);
    }

    /**
     * Retries with zero-delay posts while layout is being computed, then attaches only if the
     * fragment is still alive. Pagination registration and the transition start are posted after
     * setAdapter and run in that order.
     */
    private void proceedTransition(Home3FirstPageAdapter adapter) {
        if (mainRecyclerView.isComputingLayout()) {
            mainRecyclerView.postDelayed(() -> proceedTransition(adapter), 0);
        } else if (isAlive()) {
            mainRecyclerView.setAdapter(adapter);

            mainRecyclerView.postDelayed(() -> contentManager.initPagination(), 0);
            mainRecyclerView.postDelayed(this::startPostponedEnterTransition, 0);
        }
    }

    @Override
    public void postponeEnterTransition() {
        if (!isPostponedEnterTransition) {
            super.postponeEnterTransition();
            isPostponedEnterTransition = true;
        }
    }

    /**
     * Releases the superclass transition only if one is held. The start is always forwarded to a
     * Home3MainFragment parent, even when this fragment had nothing postponed.
     */
    @Override
    public void startPostponedEnterTransition() {
        if (isPostponedEnterTransition) {
            super.startPostponedEnterTransition();
            isPostponedEnterTransition = false;
        }

        if (getParentFragment() instanceof Home3MainFragment) {
            //noinspection ConstantConditions
            ((Home3MainFragment) getParentFragment()).startPostponedEnterTransition();
        }
    }

    private RecyclerView.RecycledViewPool getCommonRecycledViewPool() {
        if (commonRecycledViewPool == null) {
            commonRecycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return commonRecycledViewPool;
    }

    public int itemsInRow() {
        int itemsInRow;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            itemsInRow = 2;
        } else {
            itemsInRow = 3;
        }
        return itemsInRow;
    }

    /**
     * The span count is captured when the manager is built, so it follows the orientation at view
     * creation. ITEM_TYPE rows take one span each, so 3 of them share a landscape row. Every other
     * type, and every position before an adapter is attached, spans the full width.
     */
    private GridLayoutManager getGridLayoutManager() {
        final int itemsInRow = itemsInRow();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), itemsInRow);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = mainRecyclerView.getAdapter();
                if (adapter == null || adapter.getItemViewType(position) != Home3FirstPageTypes.ITEM_TYPE.ordinal()) {
                    return itemsInRow;
                } else {
                    return 1;
                }
            }
        });
        return gridLayoutManager;
    }

}
