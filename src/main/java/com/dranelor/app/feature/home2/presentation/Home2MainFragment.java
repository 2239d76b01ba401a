/*
 * Hosts the home screen as a ViewPager with a top tab strip whose pages are built from server
 * navigation entries. onAttach injects the presenter, and onCreateView has the presenter load
 * content once. It then subscribes to the presenter's home content stream on IO schedulers.
 * processResult sorts the entries by rank and keeps only supported product-list URLs. It rebuilds
 * the pager only when the filtered tabs change. Page 0 is the first page, slot 1 may be For You, a
 * special category page may follow, and the remaining pages map to navigation entries. The shared
 * activeTab field links page-change tracking, saved state and the initial-tab logic.
 */
package com.dranelor.app.feature.home2.presentation;

import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.common.ReachabilityListener;
import com.dranelor.app.feature.christmas.presentation.view.ChristmasShopFragment;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.home2.di.qualifiers.Home2Scope;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragment;
import com.dranelor.app.feature.home2.presentation.firstpage.data.EmarsysPersonalRecommendationsDataHelper;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.navigation.ActiveHomeTab;
import com.dranelor.app.feature.navigation.HomeNavigator;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.home.Navigation;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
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

@Home2Scope
public class Home2MainFragment extends RootFragment implements Home2MainFragmentView,
		EmarsysPersonalRecommendationsDataHelper.PersonalRecommendationsBlockCallback, AlivenessUtils.Postponable,
		HomeNavigator {

	/**
	 * When true, reaching the first or last page while idle jumps to the opposite end. With false,
	 * setNextItemIfNeeded never calls handleSetNextItem.
	 */
	private static final boolean ALLOW_CYCLIC_PAGE_SCROLL = false;
	/**
	 * A saved value of 0 under this key makes onCreate postpone the enter transition when the
	 * fragment is restored.
	 */
	private static final String KEY_PAGER_ACTIVE_TAB = "key_pager_active_tab";
	/**
	 * Holds an ActiveHomeTab that getInitialTab maps to a page index once; the arguments are then
	 * replaced with an empty bundle.
	 */
	private static final String INITIAL_TAB = "initial_tab";
	public static final String TAG = "home2_main_fragment"; //used for ScreenTransitionTracer

	@Inject
	Home2MainFragmentPresenter presenter;

	private AppCompatImageView loader;
	private ViewPager viewPager;
	/**
	 * Disposed in onDestroyView; getCompositeDisposable creates a fresh one when the next view
	 * subscribes.
	 */
	private CompositeDisposable compositeDisposable = new CompositeDisposable();
	private ViewPagerAdapter adapter;
	private TopTabLayout topBarView;
	/**
	 * Filtered, rank-sorted entries that back the pages after the fixed offset. The list is final
	 * and updated in place, so the adapter always reads the current entries.
	 */
	private final ArrayList<Navigation> navigationData = new ArrayList<>();
	private ReachabilityListener reachabilityListener;
	/**
	 * Ensures that the super postpone and start calls run once each. It also lets results and
	 * errors be handled while the fragment is not yet alive.
	 */
	private boolean isPostponedEnterTransition;
	/**
	 * -1 means unset. Page selection updates it, onSaveInstanceState saves it, and getInitialTab
	 * prefers it over the arguments and the top bar.
	 */
	private int activeTab = -1;
	/**
	 * Kept so that initPager can remove the previous listener before adding a new one, which
	 * avoids duplicate callbacks after a rebuild.
	 */
	private CircularViewPagerHandler pageChangeHandler;

	public static Home2MainFragment newInstance() {
		Bundle args = new Bundle();
		Home2MainFragment fragment = new Home2MainFragment();
		fragment.setArguments(args);
		return fragment;

	}

	public static Home2MainFragment newInstanceWithInitialTab(ActiveHomeTab activeHomeTab) {
		// getInitialTab later reads this value and turns it into a page index.
		Bundle args = new Bundle();
		args.putSerializable(INITIAL_TAB, activeHomeTab);
		Home2MainFragment fragment = new Home2MainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public boolean isPostponedEnterTransition() {
		return isPostponedEnterTransition;
	}

	@Override
	public void onAttach(Context context) {
		// Injects before super.onAttach so the presenter is set by the time onCreate runs.
		DranelorApp.getHome2Subcomponent().inject(this);
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Postpones only when restoring a fragment whose saved active tab was the first page.
		if (needPostpone(savedInstanceState)) {
			postponeEnterTransition();
		}
		if (getPresenter() != null) {
			// Routes the personal-recommendations block click back to
			// onGoToPersonalRecommendationsClicked.
			getPresenter().setPersonalRecommendationsBlockCallbackHandler(this);
		}
	}

	private boolean needPostpone(@Nullable Bundle savedInstanceState) {
		// Examples: a fresh start (null bundle) gives false, saved 0 gives true, and saved 2 gives
		// false.
		return savedInstanceState != null && savedInstanceState.containsKey(KEY_PAGER_ACTIVE_TAB) &&
				savedInstanceState.getInt(KEY_PAGER_ACTIVE_TAB, -1) == 0;
	}

	@Override
	public void onStart() {
		super.onStart();
		ShopActivityUtils.apply(getActivity(), activity -> {
			activity.getShopBottomNavBar().makeHomeTabActive();
		});
		// Re-registers the reachability listener after onStop removed it. The first registration
		// happens in initContent, so this runs only once the presenter is initialized.
		if (reachabilityListener == null && getPresenter() != null && getPresenter().isInitialized()) {
			initNetworkListener();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home2_main_fragment_layout, container, false);
		// The views must be found before showProgress, which needs the loader. initContent must
		// run before initAdapter, whose initData subscribes to the presenter.
		findViews(view);
		showProgress();
		initContent();
		initAdapter();
		initTopBar();
		// Fallback: after 700 ms the transition starts and the pager moves to the initial tab even
		// if no result has arrived yet.
		view.postDelayed(this::startPostponedEnterTransition, 700);
		return view;

	}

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
		// Runs both from the delayed fallback and from processError. In each case it moves the
		// pager to the tab that getInitialTab resolves.
		if (!isStateSaved()) {
			viewPager.setCurrentItem(getInitialTab());
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving 0 here is what triggers needPostpone on restore.
		outState.putInt(KEY_PAGER_ACTIVE_TAB, activeTab);
	}

	private void initContent() {
		// The isInitialized guard makes this run once per presenter. The presenter gets the view
		// first, then loads content, then the network listener is registered.
		if (getPresenter() != null && !getPresenter().isInitialized()) {
			getPresenter().onViewReady(this);
			getPresenter().initContent();
			initNetworkListener();
		}
	}

	private void initTopBar() {
		// Every tab selection pushes a screen-open analytics event carrying the tab position.
		topBarView.addOnTabSelectedListener(new TopTabLayout.OnTabSelectedListenerAdapter() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				pushScreenOpenEvent(tab.getPosition());
			}
		});
	}

	@Override
	public void onDestroyView() {
		if (getPresenter() != null) {
			// Records the visit before the view is detached from the presenter.
			getPresenter().storeWasHomeVisited();
			getPresenter().onViewDestroyed();
		}
		if (compositeDisposable != null) compositeDisposable.dispose();
		// Clearing the loader makes showProgress and hideProgress do nothing until a new view is
		// inflated.
		loader = null;
		super.onDestroyView();
	}

	private void showProgress() {
		if (loader != null) ProgressUtils.showProgress(loader);
	}

	private void hideProgress() {
		if (loader != null) ProgressUtils.hideProgress(loader);
	}

	private void findViews(@NonNull View view) {
		loader = view.findViewById(R.id.home2_main_loader);
		viewPager = view.findViewById(R.id.home2_view_pager);
		topBarView = view.findViewById(R.id.top_navigation_bar);
	}

	private void pushScreenOpenEvent(int tabPosition) {
		// The user counts as logged in when the stored user id is non-empty.
		boolean loggedIn = !TextUtils.isEmpty(getSh().getString("key_user_id"));
		getAppEventService().push(ScreenOpenAppEvent.create(Screen.HOME, tabPosition, loggedIn));
	}

	private void initAdapter() {
		// The first view creation builds the adapter on the child fragment manager. Later view
		// recreations reuse it and attach it to the new pager at once.
		if (adapter == null) {
			FragmentManager fm = getChildFragmentManager();
			adapter = new ViewPagerAdapter(fm);
		} else {
			initPager(topBarView);
		}
		initData();

	}

	private void initData() {
		if (getPresenter() != null) {
			// The subscription goes into the disposable container, so onDestroyView cancels it.
			// Results go to processResult and errors go to processError.
			getCompositeDisposable().add(getPresenter().getHomeContentRequestResult()
					.compose(RxUtils.applyObservableSchedulersIO())
					.subscribe(this::processResult, this::processError));
		}
	}

	private void processError(Throwable throwable) {
		Timber.e(throwable);
		// When alive, the error is shown directly. When not alive but still postponed, the
		// transition is started first so the screen appears. Otherwise the error is only logged.
		if (isAlive()) {
			hideProgress();
			showUnexpectedResult();
		} else if (isPostponedEnterTransition) {
			startPostponedEnterTransition();
			hideProgress();
			showUnexpectedResult();
		}
	}

	private void processResult(@NonNull Home2ContentRequestResult categoryRequestResult) {
		if (isPostponedEnterTransition || isAlive()) {
			Navigation[] navigation = categoryRequestResult.getNavigation();
			if (navigation != null) {
				// Sorts by rank in descending order. Integer.decode also accepts hex and octal
				// forms. For example, ranks "3", "10" and "1" end up ordered 10, 3, 1.
				Arrays.sort(navigation, (lhs, rhs) -> {
					Integer a = Integer.decode(lhs.getRank());
					return Integer.decode(rhs.getRank()).compareTo(a);
				});
				// The pager is rebuilt and notified only when initTabs reports a change in the
				// tabs.
				if (initTabs(navigation)) {
					initPager(topBarView);
					if (viewPager != null && viewPager.getAdapter() != null) {
						viewPager.getAdapter().notifyDataSetChanged();
					}
				}
			} else if (activeTab >= 0 && viewPager != null) {
				viewPager.setCurrentItem(activeTab);
			}
			hideProgress();
		}
	}

	private boolean initTabs(@NonNull Navigation[] navigation) {
		boolean isUpdateNeeded;
		// Drops null entries and entries whose URL the parser does not support.
		final ArrayList<Navigation> newNavigationData = new ArrayList<>();
		for (Navigation navigationData : navigation) {
			if (navigationData != null) {
				//keep only entries whose url is a supported product list url
				String url = ProductListNavigationParser.toUrl(navigationData);
				if (ProductListNavigationParser.isSupportedProductListUrl(url)) {
					newNavigationData.add(navigationData);
				}
			}
		}
		//compare the old and new tabs by content
		isUpdateNeeded = (viewPager != null && viewPager.getAdapter() == null)
				|| Arrays.deepHashCode(navigationData.toArray(new Navigation[]{}))
				!= Arrays.deepHashCode(newNavigationData.toArray(new Navigation[]{}));

		if (isUpdateNeeded) {
			// Replaces the contents in place so the adapter, which reads this same list, sees the
			// new entries.
			navigationData.clear();
			navigationData.addAll(newNavigationData);
		}
		return isUpdateNeeded;
	}

	private void initPager(TabLayout tabLayout) {
		// The adapter is set before the tab layout links to the pager, because setupWithViewPager
		// builds the tabs from the adapter's titles.
		viewPager.setAdapter(adapter);
		if (pageChangeHandler != null) {
			viewPager.removeOnPageChangeListener(pageChangeHandler);
		}
		// A fresh handler starts with currentPosition -1, so the first selection does not hide the
		// keyboard.
		pageChangeHandler = new CircularViewPagerHandler(viewPager);
		viewPager.addOnPageChangeListener(pageChangeHandler);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		// Must run after setupWithViewPager, because it walks the tab views that call creates.
		stretchTabsIfNotFillPanel(tabLayout);

		// getInitialTab may set activeTab and replace the arguments as a side effect.
		if (viewPager.getCurrentItem() != getInitialTab()) {
			viewPager.setCurrentItem(getInitialTab());
		}
	}

	//calculates initial tab
	//Note: be careful with this method and its modifications
	private int getInitialTab() {
		//if activeTab is already set -> use it
		if (activeTab > -1) return activeTab;

		// Reached only while activeTab is unset. Since the arguments are replaced after being
		// read, INITIAL_TAB takes effect at most once.
		if (getArguments() != null) {
			//initial tab passed in args -> set activeTab from it
			ActiveHomeTab defaultTab = (ActiveHomeTab) getArguments().getSerializable(INITIAL_TAB);
			if (defaultTab != null) {
				// Examples: SPECIAL maps to 2 with a recommended page or 1 without; FOR_YOU maps
				// to 1 or 0; any other value maps to 0.
				switch (defaultTab) {
				case SPECIAL:
					activeTab = getSpecialTab();
					break;
				case FOR_YOU:
					activeTab = getForYouTab();
					break;
				default:
					activeTab = 0;
					break;
				}
			}
			if (!isStateSaved()) {
				//arguments are reset only while the state isn't saved
				setArguments(new Bundle());
			}
		}

		// Falls back to the top bar only for an activeTab below 1 and a top bar page between 1 and
		// count-1. For example, top bar page 3 with 5 pages gives 3, even over a 0 taken from the
		// arguments.
		if (activeTab < 1 && topBarView != null && topBarView.getActivePage() > 0 && viewPager.getAdapter() != null && topBarView.getActivePage() < viewPager.getAdapter().getCount()) {
			//if activeTab is undefined -> use top bar active position
			activeTab = topBarView.getActivePage();
		} else if (getArguments() == null) {
			// With no arguments bundle at all, the first page is used.
			activeTab = 0;
		}
		return activeTab;
	}

	private int getSpecialTab() {
		// Slot 1 belongs to For You when a recommended page exists, which shifts the special tab
		// from 1 to 2.
		return GenderUtils.haveRecommendedPage() ? 2 : 1;
	}

	private int getForYouTab() {
		return GenderUtils.haveRecommendedPage() ? 1 : 0;
	}

	@Override
	public void gotoSpecialTab() {
		if (viewPager != null) {
			viewPager.setCurrentItem(getSpecialTab());
		}
	}

	@Override
	public void goToForYouTab() {
		if (viewPager != null) {
			viewPager.setCurrentItem(getForYouTab());
		}
	}

	@Override
	public void goToHomeTab() {
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * gives every tab an equal weight in the tab strip
	 */
	private void stretchTabsIfNotFillPanel(TabLayout tabLayout) {
		// The casts require the tab layout's first child to be the strip of tab views, and each
		// tab view to use LinearLayout params.
		final ViewGroup tabBar = ((ViewGroup) tabLayout.getChildAt(0));
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			final View tab = tabBar.getChildAt(i);
			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
			params.weight = 1;
			tab.setLayoutParams(params);
		}
	}

	private int getSpecialPosition() {
		// Returns 0 when there is no special entry. Because getItem and getPageTitle handle
		// position 0 before this check, 0 never selects the special page.
		return hasSpecialCategory() ? GenderUtils.haveRecommendedPage() ? 2 : 1 : 0;
	}

	private boolean hasSpecialCategory() {
		for (Navigation navigation : navigationData) {
			if (navigation.isSpecial()) {
				return true;
			}
		}
		return false;
	}

	@Nullable
	private String getSpecialRoute() {
		for (Navigation navigation : navigationData) {
			if (navigation.isSpecial()) {
				String route = navigation.getRoute();
				return route.replace("category/", "");
			}
		}
		return null;
	}

	@Override
	public void onGoToPersonalRecommendationsClicked() {
		// Slot 1 is the For You page only when a recommended page exists. Otherwise the call is
		// reported through Assert and the pager does not move.
		if (GenderUtils.haveRecommendedPage()) {
			getPresenter().onGoToPersonalRecommendationsClicked();
			viewPager.setCurrentItem(1, true);
		} else {
			Assert._assert("This shouldn't be called if Recommended Page was not add");
		}
	}

	@NonNull
	@Override
	public CompositeDisposable getCompositeDisposable() {
		// Recreates the container after dispose, so subscriptions made for a recreated view are
		// not dropped.
		if (compositeDisposable == null || compositeDisposable.isDisposed()) {
			compositeDisposable = new CompositeDisposable();
		}
		return compositeDisposable;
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
	public Home2MainFragmentPresenter getPresenter() {
		return presenter;
	}

	@Override
	public int getActivePageIndex() {
		// Reports page 0 before the views have been found.
		return topBarView == null ? 0 : topBarView.getActivePage();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			Timber.d("%s is NOT on screen", getClass().getSimpleName());
		} else {
			Timber.d("%s is on screen", getClass().getSimpleName());
		}
	}

	@Override
	public void showNoConnectivity() {
		if (getActivity() instanceof ShopActivity) {
			((ShopActivity) getActivity()).openNoConnectivity();
		}
	}

	@Override
	public void showServerError(String message) {
		hideNoConnectivity();
		if (getView() != null) {
			Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showUnexpectedResult() {
		hideNoConnectivity();
		if (getView() != null) {
			Snackbar.make(getView(), R.string.cmn_network_error_unexpected_msg, Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public void hideNoConnectivity() {

	}

	@Override
	public void onStop() {
		// onStart registers the listener again if the presenter is initialized.
		deinitNetworkListener();
		super.onStop();
	}

	protected void onPingNetwork() {
		// Called by the reachability listener; it asks the presenter to ping the network.
		getPresenter().hitPingNetwork();
	}

	private void initNetworkListener() {
		// Removes any registered listener first, so only one stays registered.
		deinitNetworkListener();
		if (getContext() != null) {
			reachabilityListener = new ReachabilityListener(this::onPingNetwork, getContext());
		}
	}

	private void deinitNetworkListener() {
		if (reachabilityListener != null && reachabilityListener.isRegistered()) {
			reachabilityListener.unregister();
			reachabilityListener = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pushes this screen's tag onto the tracer stack on every resume.
		ScreenTransitionTracer.screenStack.add(TAG);
	}

	/**
	 * Maps positions to pages: 0 is the first page, 1 is personal recommendations when enabled,
	 * the special category page sits at getSpecialPosition, and later positions map to
	 * navigationData[position - offset]. Example: with recommendations, a special entry and 4
	 * entries, the offset is 3, the count is 7, and position 6 shows entry 3.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Weak references, so this map alone does not keep page fragments reachable.
		 */
		private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

		ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			// A failure to restore saved page fragments is logged instead of crashing the screen.
			try {
				super.restoreState(state, loader);
			} catch (Exception ex) {
				Timber.e(ex, "Fragments for home2 have broken");
			}
		}

		@Override
		public Parcelable saveState() {
			// No page state is saved, so restoreState receives null and the pages are rebuilt
			// through getItem.
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			if (position == 0) {
				fragment = new Home2FirstPageFragment();
			} else if (position == 1 && GenderUtils.haveRecommendedPage()) {
				Bundle args = ProductList2Fragment.toBundle(new ProductListInfo.PersonalRecommendations(null), false);
				fragment = ProductList2Fragment.newInstance(args);
			} else {

				if (position == getSpecialPosition()) {// add special category page
					String route = getSpecialRoute();
					fragment = new ChristmasShopFragment();
					Bundle args = new Bundle();
					args.putString("category_id", route);
					fragment.setArguments(args);
					//add default page
				} else {
					// Subtracts the fixed page count to index into navigationData.
					String urlToParse = ProductListNavigationParser.toUrl(navigationData.get(position - getPageOffset()));
					Bundle args = ProductListNavigationParser.parseUrl(urlToParse, null);
					if (args != null) {
						fragment = ProductList2Fragment.newInstance(args);
					} else {
						// A URL that cannot be parsed is reported and replaced by a personal
						// recommendations list, so the slot still gets a page.
						Assert._assertNull(null, "Failed to parse ProductList information from server ");
						Bundle fallArgs = ProductList2Fragment.toBundle(new ProductListInfo.PersonalRecommendations(null), false);
						fragment = ProductList2Fragment.newInstance(fallArgs);
					}
				}
			}
			return fragment;
		}

		private int getPageOffset() {
			// Example: with recommendations but no special entry, the offset is 1 + 1 + 0 = 2.
			int recommendationPage = GenderUtils.haveRecommendedPage() ? 1 : 0;
			int firstPage = 1;
			int specialPage = hasSpecialCategory() ? 1 : 0;
			return firstPage + recommendationPage + specialPage;
		}

		@NonNull
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The super call returns the existing fragment for this position or creates one
			// through getItem. The result is remembered by position.
			Object fragment = super.instantiateItem(container, position);
			if (fragment instanceof Fragment) {
				fragments.put(position, new WeakReference<>((Fragment)fragment));
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The fixed pages are counted on top of the navigation entries.
			return navigationData.size() + getPageOffset();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return getString(R.string.advanced_home_screen_page_title);
			}
			if (position == 1 && (GenderUtils.haveRecommendedPage())) {
				return getString(R.string.for_you_home_screen_page_title);
			}
			// Uses the first special entry's title. If no entry is special, the method falls
			// through to the checks below.
			if (position == getSpecialPosition()) {
				for (Navigation navigation : navigationData) {
					if (navigation.isSpecial()) return navigation.getTitle();
				}
			}
			// A fixed slot below the offset that is neither 0, For You nor the special slot is
			// logged and gets the For You title.
			if (position < getPageOffset()) {
				Timber.e(new IllegalArgumentException("Wrong index position or offset for home. Position: " + position + " offset: " + getPageOffset()));
				return getString(R.string.for_you_home_screen_page_title);
			}
			// Example: with an offset of 2, position 4 shows the title of navigationData[2].
			return navigationData.get(position - getPageOffset()).getTitle();
		}
	}

	/**
	 * Writes every selected page into activeTab. The top bar is updated and revealed only for
	 * selections that arrive during a settling scroll, meaning after a SETTLING state and before
	 * the next IDLE.
	 */
	private class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

		private final ViewPager viewPager;
		private int currentPosition = -1;
		private int scrollState;
		boolean pageSelected = false;

		CircularViewPagerHandler(ViewPager viewPager) {
			this.viewPager = viewPager;
		}

		@Override
		public void onPageSelected(int position) {
			// currentPosition still holds the previous page here, so the keyboard is hidden when
			// leaving page 0.
			if (currentPosition == 0) InputUtils.hideKeyboard(getActivity());
			currentPosition = position;
			// Updates the fragment's shared field, so saved state and getInitialTab see the latest
			// page.
			activeTab = position;
			if (pageSelected) {
				setupPage();
				topBarView.showFromTop();
			}
		}

		private void setupPage() {
			if (topBarView != null) {
				topBarView.setActivePage(currentPosition);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// The new state is handled before it is stored, so isScrollStateSettling checks the
			// previous state. For example, IDLE arriving after SETTLING causes no cyclic jump.
			handleScrollState(state);
			scrollState = state;
		}

		private void handleScrollState(final int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				setNextItemIfNeeded();
				// Resets pageSelected so that later non-settling selections leave the top bar
				// alone.
				pageSelected = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				pageSelected = true;
			}
		}

		private void setNextItemIfNeeded() {
			if (ALLOW_CYCLIC_PAGE_SCROLL) {
				if (!isScrollStateSettling()) {
					handleSetNextItem();
				}
			}
		}

		private boolean isScrollStateSettling() {
			return scrollState == ViewPager.SCROLL_STATE_SETTLING;
		}

		private void handleSetNextItem() {
			if (viewPager != null && viewPager.getAdapter() != null) {
				// Jumps without animation from the first page to the last or back. For example,
				// with 5 pages, position 0 jumps to 4 and position 4 jumps to 0.
				final int lastPosition = viewPager.getAdapter().getCount() - 1;
				if (currentPosition == 0) {
					viewPager.setCurrentItem(lastPosition, false);
				} else if (currentPosition == lastPosition) {
					viewPager.setCurrentItem(0, false);
				}
			}
		}
	}
}
