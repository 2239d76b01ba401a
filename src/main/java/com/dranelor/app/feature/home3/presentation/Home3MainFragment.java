/*
 * Hosts the Home3 screen: a ViewPager with three tabs (home page, product categories, personal
 * recommendations) under a scrollable top tab bar. Content arrives on two paths. LiveData from
 * Home3ViewModel, bound to the use case's home data, drives the progress loader and the error
 * messages. An Rx stream from the presenter supplies navigation data that decides whether the
 * pager is set up again. The shared activeTab index is restored from saved state, resolved from
 * the arguments or the top bar, updated by the page-change handler and saved again. The enter
 * transition is postponed only when restoring onto the home tab, and is started by a delayed post
 * or on error.
 */
package com.dranelor.app.feature.home3.presentation;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.DiscoverTabAbTestAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.ReachabilityListener;
import com.dranelor.app.feature.app.common.FirebaseConfig;
import com.dranelor.app.feature.category.presentation.ProductCategoriesFragment;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.home2.presentation.firstpage.data.EmarsysPersonalRecommendationsDataHelper;
import com.dranelor.app.feature.home3.domain.Home3ContentUseCase;
import com.dranelor.app.feature.home3.domain.model.ErrorType;
import com.dranelor.app.feature.home3.domain.model.Home3ContentResult;
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3FirstPageFragment;
import com.dranelor.app.feature.home3.presentation.model.Home3ViewModel;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.navigation.ActiveHomeTab;
import com.dranelor.app.feature.navigation.HomeNavigator;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.home.Navigation;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.ProgressUtils;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.model.GenderUtils;
import com.dranelor.app.utils.productlist.ProductListNavigationParser;
import com.dranelor.app.utils.ui.InputUtils;
import com.dranelor.app.view.TopTabLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

public class Home3MainFragment extends RootFragment implements
        Home3MainFragmentView,
        EmarsysPersonalRecommendationsDataHelper.PersonalRecommendationsBlockCallback,
        AlivenessUtils.Postponable,
        HomeNavigator {

    /**
     * Gates the wrap-around in CircularViewPagerHandler; while false, swiping past the first or
     * last page never jumps to the other end.
     */
    private static final boolean ALLOW_CYCLIC_PAGE_SCROLL = false;

    public static final String TAG = "home3_main_fragment";
    /**
     * Bundle key under which onSaveInstanceState stores activeTab; needPostpone and
     * restoreActiveTab read it back.
     */
    private static final String KEY_PAGER_ACTIVE_TAB = "key_pager_active_tab";
    /**
     * Argument key holding an ActiveHomeTab; only getInitialTab reads it, and only while activeTab
     * is still unresolved.
     */
    private static final String INITIAL_TAB = "initial_tab";

    @Inject
    AppEventService appEventService;

    /**
     * Disposed in onDestroyView; getCompositeDisposable replaces it once disposed so a recreated
     * view can subscribe again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private AppCompatImageView loader;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private TopTabLayout topBarView;

    /**
     * Filtered navigation entries from the last accepted result; initTabs compares new data
     * against it to decide whether the pager must be rebuilt.
     */
    private final ArrayList<Navigation> navigationData = new ArrayList<>();
    /**
     * -1 means no tab resolved yet; any value below HOME's ordinal makes getInitialTab compute it,
     * and from then on it holds the pager position.
     */
    private int activeTab = -1;

    /**
     * Tracks whether a postponed enter transition is pending, so postpone and start each act at
     * most once per pending transition.
     */
    private boolean isPostponedEnterTransition;
    private ReachabilityListener reachabilityListener;
    /**
     * Kept so initPager can remove the previous listener before adding a new one, leaving exactly
     * one handler on the pager.
     */
    private CircularViewPagerHandler pageChangeHandler;

    public static Home3MainFragment newInstance() {
        Bundle args = new Bundle();
        Home3MainFragment fragment = new Home3MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the tab in the arguments; FOR_YOU or SPECIAL later select the recommendations page,
     * and any other value selects home.
     */
    public static Home3MainFragment newInstanceWithInitialTab(ActiveHomeTab activeHomeTab) {
        Bundle args = new Bundle();
        args.putSerializable(INITIAL_TAB, activeHomeTab);
        Home3MainFragment fragment = new Home3MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isPostponedEnterTransition() {
        return isPostponedEnterTransition;
    }

    /**
     * Injection runs before super.onAttach, so appEventService is set before the base class attach
     * logic runs.
     */
    @Override
    public void onAttach(Context context) {
        initScope(context);
        super.onAttach(context);
    }

    /**
     * Runs the block through ShopActivityUtils.apply with the activity, ensuring the Home3 scope
     * keeper exists before injecting from the Home3 subcomponent.
     */
    private void initScope(Context context) {
        ShopActivityUtils.apply(context, activity -> {
            activity.ensureHome3ScopeKeeper();
            DranelorApp.getHome3Subcomponent().inject(this);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Postponing happens only when restoring with the home tab saved; a fresh start or another
        // saved tab shows immediately.
        if (needPostpone(savedInstanceState)) {
            postponeEnterTransition();
        }

        // The presenter comes from the subcomponent and may be null, so every call site checks it
        // before use.
        Home3MainFragmentPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setPersonalRecommendationsBlockCallbackHandler(this);
        }
    }

    /**
     * True only for a saved bundle whose stored tab equals HOME's ordinal, 0; a saved -1 or 2
     * returns false.
     */
    private boolean needPostpone(@Nullable Bundle savedInstanceState) {
        return savedInstanceState != null &&
                savedInstanceState.containsKey(KEY_PAGER_ACTIVE_TAB) &&
                savedInstanceState.getInt(KEY_PAGER_ACTIVE_TAB, -1) == TABS.HOME.ordinal();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-injects on each start and marks the home item in the bottom navigation bar as active.
        ShopActivityUtils.apply(getActivity(), activity -> {
            initScope(activity);
            activity.getShopBottomNavBar().makeHomeTabActive();
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views are found first because every later step uses them, and the saved
        // tab is restored before the adapter and data steps so getInitialTab sees it.
        final View view = inflater.inflate(R.layout.home3_main_fragment_layout, container, false);
        findViews(view);
        restoreActiveTab(savedInstanceState);
        showProgress();
        initContentModel();
        // On the first view this only creates the adapter; the pager gets it later in initPager.
        // On a recreated view the adapter already exists, so the pager is set up at once.
        initAdapter();
        initData();
        initTopBar();
        // Fallback that starts a still-postponed transition after 700 ms, even if no content has
        // arrived; startPostponedEnterTransition ignores it if already started.
        view.postDelayed(this::startPostponedEnterTransition, 700L);
        return view;
    }

    /**
     * The flag guard keeps repeated postpone calls from postponing more than once.
     */
    @Override
    public void postponeEnterTransition() {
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
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGER_ACTIVE_TAB, activeTab);
    }

    /**
     * Leaves activeTab at -1 when there is no saved state, so getInitialTab resolves it later.
     */
    private void restoreActiveTab(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PAGER_ACTIVE_TAB)) {
            activeTab = savedInstanceState.getInt(KEY_PAGER_ACTIVE_TAB, activeTab);
        }
    }

    // region Home3 Model

    private void initContentModel() {
        // The use case may supply a null LiveData, in which case nothing is observed. Existing
        // observers are removed first so a recreated view does not register a second one.
        final LiveData<Home3ContentResult> contentLiveData = getHome3ViewModel().getContentResult();
        if (contentLiveData != null) {
            contentLiveData.removeObservers(this);
            contentLiveData.observe(this, this::processResult);
        }
    }

    /**
     * Rebinds the view model's LiveData to the use case's current instance whenever it is null or
     * a different object (a reference comparison), so a fragment that outlives a use-case refresh
     * follows the new stream.
     */
    @NonNull
    private Home3ViewModel getHome3ViewModel() {
        final Home3ViewModel home3ViewModel = ViewModelProviders.of(this).get(Home3ViewModel.class);

        final Home3ContentUseCase useCase = DranelorApp.getHome3Subcomponent().getHome3ContentUseCase();
        if (home3ViewModel.getContentResult() == null || home3ViewModel.getContentResult() != useCase.getHomeData()) {
            home3ViewModel.setContentResult(useCase.getHomeData());
        }

        return home3ViewModel;
    }

    /**
     * Checks in a fixed order: ready content first, then no connectivity, then a non-empty server
     * error text, then the error type. An error type other than the two handled ones shows
     * nothing.
     */
    private void processResult(final Home3ContentResult contentResult) {
        if (contentResult.getHomeContentReady()) {
            hideProgress();
            // Sets up the pager only if it has no adapter yet, which avoids resetting an already
            // shown pager on repeated ready results.
            if (viewPager.getAdapter() == null) {
                initAdapter();
            }
        } else {
            if (contentResult.getShowNoConnectivity()) {
                showNoConnectivity();
            } else if (!TextUtils.isEmpty(contentResult.getError())) {
                showServerError(contentResult.getError());
            } else {
                if (contentResult.getErrorType() == ErrorType.UNEXPECTED_RESULT) {
                    showUnexpectedResult();
                }  else if(contentResult.getErrorType() == ErrorType.UNKNOWN_ERROR) {
                    showNetworkError();
                }
            }
        }

    }

    // endregion

    private void initTopBar() {
        // Every tab selection, by tap or by pager swipe through setupWithViewPager, pushes a
        // screen-open event with the new position.
        topBarView.addOnTabSelectedListener(new TopTabLayout.OnTabSelectedListenerAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pushScreenOpenEvent(tab.getPosition());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Lets the presenter record that home was visited and release its reference to the view
        // before subscriptions are disposed.
        Home3MainFragmentPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.storeWasHomeVisited();
            presenter.onViewDestroyed();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        // Cleared so showProgress and hideProgress become no-ops if they run after the view is
        // gone.
        loader = null;
        super.onDestroyView();
    }

    private void showProgress() {
        if (loader != null) {
            ProgressUtils.showProgress(loader);
        }
    }

    private void hideProgress() {
        if (loader != null) {
            ProgressUtils.hideProgress(loader);
        }
    }

    /**
     * The loader and pager ids come from the home2 layout naming; the search icon opens the search
     * screen with a transition via the activity.
     */
    private void findViews(@NonNull View view) {
        loader = view.findViewById(R.id.home2_main_loader);
        viewPager = view.findViewById(R.id.home2_view_pager);
        topBarView = view.findViewById(R.id.top_navigation_bar);
        final ImageView search = view.findViewById(R.id.home_search_icon);
        search.setOnClickListener(v -> ShopActivityUtils.apply(getActivity(), ShopActivity::openSearchScreenWithTransition));
    }

    /**
     * Logged-in state is derived from a non-empty value stored under key_user_id, read through
     * getSh().
     */
    private void pushScreenOpenEvent(int position) {
        final String userId = getSh().getString("key_user_id");
        final boolean isUserLoggedIn = !TextUtils.isEmpty(userId);

        getAppEventService()
                .push(
                        ScreenOpenAppEvent.create(Screen.HOME, position, isUserLoggedIn)
                );
    }

    private void initAdapter() {
        if (adapter == null) {
            FragmentManager fragmentManager;
            fragmentManager = getChildFragmentManager();
            adapter = new ViewPagerAdapter(fragmentManager);
        } else {
            initPager(topBarView);
        }
    }

    /**
     * Subscribes on IO schedulers through RxUtils; results go to processResult and failures to
     * processError, and the disposable is tied to the view's lifetime.
     */
    private void initData() {
        final Home3MainFragmentPresenter presenter = getPresenter();
        if (presenter != null) {
            getCompositeDisposable().add(
                    presenter
                            .getHomeContentRequestResult()
                            .compose(RxUtils.applyObservableSchedulersIO())
                            .subscribe(
                                    this::processResult,
                                    this::processError
                            )
            );
        }
    }

    /**
     * A live fragment hides progress and shows the unexpected-result snackbar. A non-live one
     * reacts only while its transition is postponed, starting it first so the screen is not left
     * waiting.
     */
    private void processError(Throwable error) {
        Timber.e(error);
        if (AlivenessUtils.isAlive(this)) {
            hideProgress();
            showUnexpectedResult();
        } else {
            if (isPostponedEnterTransition) {
                startPostponedEnterTransition();
                hideProgress();
                showUnexpectedResult();
            }
        }
    }

    /**
     * Works only while the fragment is alive or its transition is postponed. The top bar is
     * stretched in every case.
     */
    private void processResult(@NonNull Home2ContentRequestResult result) {
        if (isPostponedEnterTransition || AlivenessUtils.isAlive(this)) {
            Navigation[] tabs = result.getNavigation();
            if (tabs != null) {
                // Sorts by rank in descending order, parsing each rank with Integer.decode: ranks
                // "3", "10" and "1" become 10, 3, 1. A rank that decode cannot parse throws
                // NumberFormatException from the comparator.
                Arrays.sort(tabs, (left, right) -> {
                    Integer leftRank = Integer.decode(left.getRank());
                    Integer rightRank = Integer.decode(right.getRank());
                    return rightRank.compareTo(leftRank);
                });
                // The pager is rebuilt and the adapter refreshed only when the filtered tabs
                // differ from the stored ones; identical data leaves the current pages alone.
                if (initTabs(tabs)) {
                    initPager(topBarView);
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                // When the result has no navigation, only a resolved activeTab is re-applied to
                // the pager.
                if (activeTab >= 0 && viewPager != null) {
                    viewPager.setCurrentItem(activeTab);
                }
            }
            hideProgress();
        }
        stretchTabsIfNotFillPanel(topBarView);
    }

    /**
     * Keeps non-null entries whose URL ProductListNavigationParser supports. The change is
     * detected by comparing deepHashCode of the old and new arrays, so equal hashes count as
     * unchanged and leave navigationData as it was.
     */
    private boolean initTabs(@NonNull Navigation[] tabs) {
        ArrayList<Navigation> newNavData = new ArrayList<>();
        boolean dataChanged = false;

        for (Navigation nav : tabs) {
            if (nav != null) {
                if (ProductListNavigationParser.isSupportedProductListUrl(ProductListNavigationParser.toUrl(nav))) {
                    newNavData.add(nav);
                }
            }
        }

        final int newNavDataHash = Arrays.deepHashCode(newNavData.toArray(new Navigation[0]));
        final int oldNavDataHash = Arrays.deepHashCode(navigationData.toArray(new Navigation[0]));
        if (oldNavDataHash != newNavDataHash) {
            dataChanged = true;
        }

        if (dataChanged) {
            navigationData.clear();
            navigationData.addAll(newNavData);
        }

        return dataChanged;
    }

    private void initPager(TabLayout tabLayout) {
        viewPager.setAdapter(adapter);
        // Removing the old handler first keeps page changes from being handled twice after
        // repeated setups.
        if (pageChangeHandler != null) {
            viewPager.removeOnPageChangeListener(pageChangeHandler);
        }
        pageChangeHandler = new CircularViewPagerHandler(viewPager);
        viewPager.addOnPageChangeListener(pageChangeHandler);
        // Binds the tabs to the adapter's page titles. Scrollable mode is set before stretching,
        // which then sets tab widths explicitly.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        stretchTabsIfNotFillPanel(tabLayout);

        int currentTab = getInitialTab();
        // The page is moved and the event pushed only when the pager is not already on the
        // resolved tab, so a re-setup on the same tab logs nothing.
        if (viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
            pushScreenOpenEvent(currentTab);
        }
    }

    /**
     * Once activeTab is 0 or more it is returned unchanged. Otherwise the top bar's active page is
     * used if it lies above HOME and below the adapter count; failing that, the INITIAL_TAB
     * argument decides. Example: a new instance with SPECIAL and the top bar on page 0 resolves to
     * FOR_YOU, 2.
     */
    private int getInitialTab() {
        if (activeTab < TABS.HOME.ordinal()) {
            if (topBarView == null ||
                    topBarView.getActivePage() <= TABS.HOME.ordinal() ||
                    viewPager.getAdapter() == null ||
                    topBarView.getActivePage() >= viewPager.getAdapter().getCount()) {
                if (getArguments() == null) {
                    activeTab = TABS.HOME.ordinal();
                } else {
                    ActiveHomeTab activeHomeTab = (ActiveHomeTab) getArguments().getSerializable(INITIAL_TAB);
                    if (activeHomeTab == null) {
                        activeTab = TABS.HOME.ordinal();
                    } else {
                        switch (activeHomeTab) {
                            case FOR_YOU:
                            case SPECIAL:
                                activeTab = getForYouTab();
                                break;
                            default:
                                activeTab = TABS.HOME.ordinal();
                                break;
                        }
                    }
                }
            } else {
                activeTab = topBarView.getActivePage();
            }
        }
        return activeTab;
    }

    /**
     * SPECIAL has no page of its own and maps to this same index; see gotoSpecialTab.
     */
    private int getForYouTab() {
        return TABS.FOR_YOU.ordinal();
    }

    @Override
    public void goToForYouTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(getForYouTab());
        }
    }

    @Override
    public void gotoSpecialTab() {
        goToForYouTab();
    }

    @Override
    public void goToHomeTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(TABS.HOME.ordinal());
        }
    }

    // NOTE: We need to stretch TabLayout tabs to the entire screen.
    private void stretchTabsIfNotFillPanel(TabLayout tabLayout) {
        // With more than three tabs each tab gets weight 1. With one to three tabs each gets a
        // fixed width of the screen width divided by the count, e.g. 1080 px over 3 tabs gives 360
        // px. With zero tabs or no activity nothing changes.
        final ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);

        if (tabLayout.getTabCount() > 3) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tab = tabStrip.getChildAt(i);
                // The casts rely on the first child of TabLayout being its tab strip, which holds
                // one child per tab with LinearLayout params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
                layoutParams.weight = 1;
                tab.setLayoutParams(layoutParams);
            }
        } else {
            if (tabLayout.getTabCount() > 0 && getActivity() != null && getActivity().getWindowManager() != null) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int tabWidth = size.x / tabLayout.getTabCount();

                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View tab = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    layoutParams.width = tabWidth;
                    tab.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Only valid when GenderUtils reports a recommended page; the presenter is notified before the
     * pager scrolls, with animation, to the recommendations tab.
     */
    @Override
    public void onGoToPersonalRecommendationsClicked() {
        if (GenderUtils.haveRecommendedPage()) {
            final Home3MainFragmentPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onGoToPersonalRecommendationsClicked();
                viewPager.setCurrentItem(TABS.FOR_YOU.ordinal(), true);
            }
        } else {
            // Reached only when the recommended page is absent; nothing is navigated.
            Assert._assert("This shouldn't be called if Recommended Page was not add");
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public boolean isAlive() {
        return (AlivenessUtils.isAlive(this));
    }

    @Override
    public boolean isOnline() {
        return AlivenessUtils.isOnline(getActivity());
    }

    /**
     * Fetched from the Home3 subcomponent on each call rather than held in a field.
     */
    @Deprecated
    @Override
    public Home3MainFragmentPresenter getPresenter() {
        return DranelorApp.getHome3Subcomponent().getHome3MainFragmentPresenter();
    }

    /**
     * Falls back to HOME's index when the top bar is not created yet.
     */
    @Override
    public int getActivePageIndex() {
        return topBarView == null ? TABS.HOME.ordinal() : topBarView.getActivePage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Timber.d("%s is on screen", getClass().getSimpleName());
        } else {
            Timber.d("%s is NOT on screen", getClass().getSimpleName());
        }
    }

    @Override
    public void showNoConnectivity() {
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).openNoConnectivity();
        }
    }

    /**
     * Intentionally empty; the error methods still call it before showing their snackbars.
     */
    @Override
    public void hideNoConnectivity() {
    }

    /**
     * Snackbars need a view to attach to, so every error message is dropped silently when the view
     * is gone.
     */
    @Override
    public void showServerError(String text) {
        hideNoConnectivity();
        if (getView() != null) {
            Snackbar.make(getView(), text, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showUnexpectedResult() {
        hideNoConnectivity();
        if (getView() != null) {
            Snackbar.make(getView(), R.string.cmn_network_error_unexpected_msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showNetworkError() {
        hideNoConnectivity();
        if (getView() != null) {
            Snackbar.make(getView(), R.string.cmn_network_error_msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregisters the reachability listener before the fragment stops.
     */
    @Override
    public void onStop() {
        deinitNetworkListener();
        super.onStop();
    }

    protected void onPingNetwork() {
        final Home3MainFragmentPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.hitPingNetwork();
        }
    }

    /**
     * Any previous listener is released before a new one is created; a ping triggers the
     * presenter's network check.
     */
    private void initNetworkListener() {
        deinitNetworkListener();
        if (getContext() != null) {
            reachabilityListener = new ReachabilityListener(this::onPingNetwork, getContext());
        }
    }

    private void deinitNetworkListener() {
        // The reference is cleared only after unregistering; a listener that is not registered is
        // kept.
        if (reachabilityListener != null && reachabilityListener.isRegistered()) {
            reachabilityListener.unregister();
            reachabilityListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds the tag on every resume, so each return to this screen adds a new entry to the
        // tracer's screen stack.
        ScreenTransitionTracer.screenStack.add(TAG);
    }

    /**
     * Pages map one-to-one to TABS ordinals. The fragment state adapter rebuilds pages from saved
     * state through the child fragment manager.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references let the adapter remember created pages by position without keeping
         * destroyed fragments alive.
         */
        private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

        ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Restoring broken page state is logged rather than rethrown, so the screen still opens.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Restoring broken fragment state may throw; log it instead of crashing
            try {
                super.restoreState(state, loader);
            } catch (Exception exception) {
                Timber.e(exception, "Fragments for home3 have broken");
            }
        }

        /**
         * A position outside the TABS ordinals returns null. The categories page is built with a
         * neutral preselected gender and its search panel hidden.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == TABS.HOME.ordinal()) {
                fragment = new Home3FirstPageFragment();
            } else if (position == TABS.SEARCH.ordinal()) {
                Search3State search3State = new Search3State.Builder()
                        .setPreselectedGender(Gender.NETURAL)
                        .build();
                fragment = ProductCategoriesFragment.newInstance(search3State);
                ((ProductCategoriesFragment) fragment).hideSearchPanel();
            } else if (position == TABS.FOR_YOU.ordinal()) {
                // A null argument to PersonalRecommendations is passed; the false flag goes into
                // the product list bundle unchanged.
                ProductListInfo data = new ProductListInfo.PersonalRecommendations(null);
                fragment = ProductList2Fragment.newInstance(ProductList2Fragment.toBundle(data, false));
            }
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                // Records the page under its position whether it was newly created or restored by
                // the superclass.
                fragments.put(position, new WeakReference<>((Fragment) object));
            }
            return object;
        }

        /**
         * Always three pages, matching the TABS values, regardless of how many navigation entries
         * were accepted.
         */
        @Override
        public int getCount() {
            return TABS.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            if (position == TABS.HOME.ordinal()) {
                title = Home3MainFragment.this.getString(R.string.advanced_home_screen_page_title);
            } else if (position == TABS.SEARCH.ordinal()) {
                title = Home3MainFragment.this.getString(R.string.product_list_filter_categories_tab);
            } else if (position == TABS.FOR_YOU.ordinal()) {
                // The recommendations title depends on the remote Discover flag. Each time this
                // title is requested, an A/B test event reporting the flag is pushed.
                final boolean isABTestActivated = FirebaseConfig.isDiscoverTabEnabled();
                if (isABTestActivated) {
                    title = Home3MainFragment.this.getString(R.string.discover_home_screen_page_title);
                } else {
                    title = Home3MainFragment.this.getString(R.string.for_you_home_screen_page_title);
                }
                Home3MainFragment.this.appEventService.push(
                        new DiscoverTabAbTestAppEvent(isABTestActivated)
                );
            }
            return title;
        }
    }

    /**
     * Keeps activeTab in step with the pager and syncs the top bar after settling scrolls. Its
     * wrap-around only runs when ALLOW_CYCLIC_PAGE_SCROLL allows it.
     */
    private class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
        /**
         * Set while the pager settles and cleared when it goes idle. A selection that arrives
         * outside a settling phase updates activeTab without touching the top bar.
         */
        boolean pageSelected = false;
        private final ViewPager viewPager;
        /**
         * Holds the previous scroll state, because onPageScrollStateChanged handles the new state
         * before storing it.
         */
        private int scrollState;

        CircularViewPagerHandler(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * activeTab still holds the old page here, so the keyboard is hidden only when leaving
         * home.
         */
        @Override
        public void onPageSelected(int position) {
            // hide the keyboard when leaving the home tab
            if (activeTab == TABS.HOME.ordinal()) {
                InputUtils.hideKeyboard(getActivity());
            }

            activeTab = position;

            if (pageSelected) {
                setupPage();
                topBarView.showFromTop();
            }
        }

        private void setupPage() {
            if (topBarView != null) {
                topBarView.setActivePage(activeTab);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            handleScrollState(state);
            scrollState = state;
        }

        /**
         * Dragging changes nothing. Idle checks the wrap-around before clearing pageSelected, and
         * settling marks the next selection as user-driven.
         */
        private void handleScrollState(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    setNextItemIfNeeded();
                    pageSelected = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    pageSelected = true;
                    break;
            }
        }

        /**
         * Called on idle while scrollState still holds the previous state, so it fires only for a
         * settle that has just ended, and only if the constant allows it.
         */
        private void setNextItemIfNeeded() {
            if (isScrollStateSettling() && ALLOW_CYCLIC_PAGE_SCROLL) {
                handleSetNextItem();
            }
        }

        private boolean isScrollStateSettling() {
            return scrollState == ViewPager.SCROLL_STATE_SETTLING;
        }

        /**
         * With three pages maxPages is 2: landing on HOME jumps to page 2 and landing on page 2
         * jumps to HOME, both without animation.
         */
        private void handleSetNextItem() {
            if (viewPager != null && viewPager.getAdapter() != null) {
                final int maxPages = viewPager.getAdapter().getCount() - 1;
                if (activeTab == TABS.HOME.ordinal()) {
                    viewPager.setCurrentItem(maxPages, false);
                } else if (activeTab == maxPages) {
                    viewPager.setCurrentItem(TABS.HOME.ordinal(), false);
                }
            }
        }
    }

    /**
     * Declaration order fixes the pager positions: HOME 0, SEARCH 1, FOR_YOU 2. Reordering changes
     * saved tab indexes and the postpone check.
     */
    private enum TABS {
        HOME,
        SEARCH,
        FOR_YOU
    }
}
