/*
 * Hosts every shop screen in one fragment container and keeps the bottom navigation bar's
 * highlighted tab in step with what is shown. Most screens are opened by a replace transaction
 * whose tag and back-stack name are the same string; onBackPressed and its helpers read those
 * names to choose between popping, returning to home or leaving the app. A fresh launch shows the
 * splash screen, and initMainNavigation later resolves a deep link or opens home. The static
 * checkoutPositions deque records back-stack depths at which CheckoutActivity was opened, so back
 * presses at those depths return to checkout. Theme changes go through setThemeResource, which
 * recreates the activity, and the theme is saved and restored across that recreation.
 */
package com.dranelor.app.feature.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.transition.Fade;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.analytics.event.HomeAbTestAppEvent;
import com.dranelor.app.analytics.event.NavigationBarAppEvent;
import com.dranelor.app.analytics.event.PhysicalBackButtonPressedAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.app.common.FirebaseConfig;
import com.dranelor.app.feature.cart.presentation.CartFragment;
import com.dranelor.app.feature.common.presentation.NoConnectivity2Fragment;
import com.dranelor.app.feature.deeplink.DeeplinkResolver;
import com.dranelor.app.feature.deeplink.network.DeeplinkBackendService;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.home3.presentation.Home3MainFragment;
import com.dranelor.app.feature.home3.presentation.Home3ScopeKeeper;
import com.dranelor.app.feature.navigation.ActiveHomeTab;
import com.dranelor.app.feature.navigation.HomeNavigator;
import com.dranelor.app.feature.order.presentation.view.OrderDetailsFragment;
import com.dranelor.app.feature.order.presentation.view.OrderListFragment;
import com.dranelor.app.feature.order.presentation.view.TrackingPageFragment;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.pdp2.presentation.pdd.PdpDetailsMainFragment;
import com.dranelor.app.feature.pdp2.presentation.sizechart.SizeChartFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment;
import com.dranelor.app.feature.profile.presentation.ui.pages.LegalPageFragment;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningLegalPage;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.feature.provisioning.presentation.SmallNavigationCircle;
import com.dranelor.app.feature.provisioning.presentation.forgot.ForgotPassword2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.login.LoginRegister2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.onboarding.LanguageOnboarding2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.splash.Splash2MainFragment;
import com.dranelor.app.feature.review.presentation.ProductReviewFragment;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;
import com.dranelor.app.feature.search2.presentation.Search2Transition;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.feature.wishlist.presentation.WishListFragment;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Receives tab clicks from ShopBottomNavigationBar through OnTabChangeListener, and the
 * provisioning screen requests (splash, onboarding, login, forgot password, legal page) through
 * SmallNavigationCircle.
 */
public class ShopActivity extends AppCompatActivity implements OnTabChangeListener, SmallNavigationCircle {

    /**
     * Filled by the inject call in onCreate, which runs before super.onCreate, so it is set before
     * any fragment callbacks can push events through it.
     */
    @Inject
    AppEventService appEventService;
    /**
     * Bundle key for the style resource id held in theme; written by saveTheme and read by
     * initTheme.
     */
    private static final String KEY_THEME = "key_theme";

    /**
     * Static, so the recorded depths outlive the recreate() calls triggered by theme changes. Each
     * value is the back-stack entry count at the moment openCheckout ran. Example: with 3 entries
     * openCheckout pushes 3; later, when back is pressed while the count is again 3, onBackPressed
     * removes the 3 and brings CheckoutActivity forward instead of popping.
     */
    private static final Deque<Integer> checkoutPositions = new ArrayDeque<>();

    /**
     * Bundle key under which onSaveInstanceState stores the visible fragment's tag; initUI only
     * acts on the value "cart_fragment".
     */
    String LAST_VISIBLE_FRAGMENT = "last_fragment";
    /**
     * Captured once when the activity object is constructed and used by most navigation methods; a
     * few helpers call getSupportFragmentManager() directly instead.
     */
    FragmentManager fm = getSupportFragmentManager();

    private ShopBottomNavigationBar shopBottomNavBar;
    /**
     * Regenerated in openSearchScreen(View) so each shared-element transaction uses a name that no
     * earlier transition used; getSearchTransitionName exposes the current one.
     */
    private String searchTransitionName = UUID.randomUUID().toString();

    /**
     * The style currently applied. It starts as the launcher style, setThemeResource compares
     * against it to decide whether to recreate, and saveTheme persists it.
     */
    @StyleRes
    private int theme = R.style.AppTheme_Launcher;

    /**
     * Drops the most recently recorded checkout depth. The empty check is needed because
     * ArrayDeque.pop throws NoSuchElementException on an empty deque.
     */
    public static void popCheckout() {
        if (!checkoutPositions.isEmpty()) {
            checkoutPositions.pop();
        }
    }

    /**
     * clearPrefs and initTheme run before super.onCreate so that setTheme applies before any view
     * is inflated. initUI must come after setContentView because it looks up navigation_bar in the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearPrefs(savedInstanceState);
        initTheme(savedInstanceState);
        DranelorApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        initUI(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recreates the activity when the app's default locale no longer matches the locale of
        // this activity's context, for example after the language was changed while the activity
        // was stopped.
        checkLocale();
    }

    /**
     * Wipes this activity's private preferences only on a fresh launch; a recreation after a theme
     * or configuration change keeps them.
     */
    private void clearPrefs(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getPreferences(Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /**
     * On a fresh launch it shows the splash screen, forgets all checkout depths and highlights
     * home. On restore, the fragments come back with the fragment manager, and only a saved
     * "cart_fragment" tag is handled: the cart tab is highlighted if the container still holds a
     * CartFragment, otherwise the cart is opened again.
     */
    void initUI(Bundle savedInstanceState) {

        shopBottomNavBar = findViewById(R.id.navigation_bar);
        shopBottomNavBar.setOnTabChangeListener(this);

        if (null == savedInstanceState) {
            openSplashScreen(ProvisioningViewModel.EMPTY);
            checkoutPositions.clear();
            shopBottomNavBar.makeHomeTabActive();
        } else {
            String name = savedInstanceState.getString(LAST_VISIBLE_FRAGMENT);
            if (TextUtils.equals(name, "cart_fragment")) {
                if (fm.findFragmentById(R.id.fragment_container) instanceof CartFragment) {
                    shopBottomNavBar.makeCartTabActive();
                } else {
                    openCartScreen();
                }
            }
        }
    }

    /**
     * Pops the back-stack entry with id 0 together with every entry above it.
     */
    public void clearHistory() {
        getSupportFragmentManager()
                .popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * A deep link, if DeeplinkResolver can resolve one from the current intent, decides the first
     * screen. Only when tryResolve returns false does the checkout flag get cleared and home open.
     */
    public void initMainNavigation() {
        DeeplinkBackendService deeplinkBackendService = DranelorApp.getAppComponent().getDeeplinkBackendService();
        VoucherUseCase voucherUseCase = DranelorApp.getAppComponent().getVoucherUseCase();
        if (!new DeeplinkResolver(deeplinkBackendService, this, voucherUseCase).tryResolve()) {
            clearCheckoutBackFlag();
            onHomeTabClick();
        }
    }

    /**
     * Removes the "checkout_home" extra so later reads of the same intent no longer see it set.
     */
    private void clearCheckoutBackFlag() {
        if (null != getIntent() && getIntent().getBooleanExtra("checkout_home", false)) {
            getIntent().removeExtra("checkout_home");
        }
    }

    @Override
    public void onHomeTabClick() {
        openHomeScreenWithTab(ActiveHomeTab.DEFAULT);
        appEventService.push(new NavigationBarAppEvent(NavigationBarAppEvent.Item.HOME));
    }

    /**
     * When search is not on screen, recorded checkout depths are cleared before search opens. The
     * navigation-bar event is only pushed in the branch where search is already visible.
     */
    @Override
    public void onSearchTabClick() {
        if (!(getVisibleFragment() instanceof Search2MainFragment)) {
            checkoutPositions.clear();
            getShopBottomNavBar().makeCatSearchTabActive();
            openSearchScreen();
        } else {
            openSearchScreen();
            appEventService.push(new NavigationBarAppEvent(NavigationBarAppEvent.Item.CATEGORY));
        }
    }

    /**
     * A tab click while another screen is visible forces a new WishListFragment (isNew true). When
     * the wishlist is already visible, the no-argument overload reuses it through retryFragment,
     * which does nothing for the visible fragment, and the event is logged.
     */
    @Override
    public void onWishlistTabClick() {
        if (!(getVisibleFragment() instanceof WishListFragment)) {
            openWishListScreen(true);
        } else {
            openWishListScreen();
            appEventService.push(new NavigationBarAppEvent(NavigationBarAppEvent.Item.WISHLIST));
        }
    }

    /**
     * Mirrors the wishlist handling: a new CartFragment when coming from another screen, otherwise
     * reuse plus the navigation-bar event.
     */
    @Override
    public void onCartTabClick() {
        if (!(getVisibleFragment() instanceof CartFragment)) {
            openCartScreen(false, true);
        } else {
            openCartScreen(false);
            appEventService.push(new NavigationBarAppEvent(NavigationBarAppEvent.Item.CART));
        }
    }

    /**
     * Reuses an existing profile fragment when one exists; unlike the other tabs, the event is
     * pushed on every click.
     */
    @Override
    public void onUserProfileTabClick() {
        if (!(getVisibleFragment() instanceof UserProfileMainFragment)) {
            openUserProfileScreen();
        }
        appEventService.push(new NavigationBarAppEvent(NavigationBarAppEvent.Item.ACCOUNT));
    }

    /**
     * Checks run in a fixed order: provisioning screens consume the press first, then the
     * single-entry deep-link case, then recorded checkout depths, then the home screen, and
     * finally the tag-based rules for everything else.
     */
    @Override
    public void onBackPressed() {
        appEventService.push(new PhysicalBackButtonPressedAppEvent());
        if (isSmallNavigationCircleBackButtonHandled()){
            return;
        }
        Fragment fragment = getVisibleFragment();
        int fragmentCount = getFragmentCount();
        // Covers an activity started by a deep link straight onto one screen. Example: a product
        // page as the only entry is popped and replaced by home, so back leads home instead of out
        // of the app; if home is that only entry, the activity finishes.
        if (fragmentCount == 1 && getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("action_deeplink")) {
            if (!(fragment instanceof HomeNavigator)) {
                fm.popBackStack();
                openHomeScreen();
            } else {
                finish();
            }
        } else if (checkoutPositions.contains(fragmentCount)) {
            checkoutPositions.remove(Integer.valueOf(fragmentCount));
            openCheckoutInternal();
        } else if (fragment instanceof HomeNavigator) {
            if (((HomeNavigator) fragment).getActivePageIndex() > 0) {
                openHomeTab();
            } else {
                finishAffinity();
            }
        } else {
            // Cleared here; openSearchScreen(View) is the place that sets it to true.
            if (fragment instanceof Search2MainFragment) {
                ((Search2MainFragment) fragment).isReturnToHome = false;
            }
            // When both the current fragment and the entry below it are root tabs, a normal pop
            // only happens if the entry below has the same tag or is home; otherwise home opens.
            // Example: stack home, cart, wishlist with the wishlist showing gives onHomeTabClick
            // rather than a return to cart, while stack home, cart with the cart showing pops back
            // to home.
            if (fragmentCount != 1 && fragment != null) {
                String tag = fragment.getTag();
                if (isRootTag(tag) && isPrevRootTag(tag)) {
                    if (isSameTag(tag) || isPrevHomeTag(tag)) {
                        ensureTab();
                        super.onBackPressed();
                    } else {
                        onHomeTabClick();
                    }
                } else {
                    ensureTab();
                    super.onBackPressed();
                }
            } else {
                // With one entry, or no visible fragment, back always leads to home.
                onHomeTabClick();
            }
        }
    }

    /**
     * Reads the entry just below the top, which is the one a pop will reveal, and highlights its
     * tab before super.onBackPressed pops. With one entry or none, the highlighted tab is left
     * unchanged.
     */
    private void ensureTab() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String backEntryTag = null;
        if (fragmentManager.getBackStackEntryCount() > 1) {
            backEntryTag = fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2)
                    .getName();
        }
        if ("cart_fragment".equals(backEntryTag)) {
            shopBottomNavBar.makeCartTabActive();
        } else if ("wishlist_fragment".equals(backEntryTag)) {
            shopBottomNavBar.makeWishListTabActive();
        } else if ("search_fragment".equals(backEntryTag)) {
            shopBottomNavBar.makeCatSearchTabActive();
        } else if ("user_profile_fragment".equals(backEntryTag)) {
            shopBottomNavBar.makeUserTabActive();
        } else if ("home_main_fragment".equals(backEntryTag)
                || "home2_main_fragment".equals(backEntryTag)
                || "home3_main_fragment".equals(backEntryTag)) {
            ensureHome3ScopeKeeper();
            shopBottomNavBar.makeHomeTabActive();
        }
    }

    /**
     * With one entry or none, backEntryTag keeps the value of tag, so this returns true.
     */
    private boolean isSameTag(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String backEntryTag = tag;
        if (fragmentManager.getBackStackEntryCount() > 1) {
            backEntryTag = fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2)
                    .getName();
        }
        return TextUtils.equals(tag, backEntryTag);
    }

    /**
     * With one entry or none, the check falls back to tag itself instead of an entry below it.
     */
    private boolean isPrevHomeTag(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String backEntryTag = tag;
        if (fragmentManager.getBackStackEntryCount() > 1) {
            backEntryTag = fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2)
                    .getName();
        }
        return "home_main_fragment".equals(backEntryTag);
    }

    /**
     * As with the other helpers, with one entry or none the check is made on tag itself.
     */
    private boolean isPrevRootTag(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String backEntryTag = tag;
        if (fragmentManager.getBackStackEntryCount() > 1) {
            backEntryTag = fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2)
                    .getName();
        }
        return isRootTag(backEntryTag);
    }

    /**
     * The five tags opened by the bottom-bar tabs; home2 and home3 names are not listed here.
     */
    private boolean isRootTag(String tag) {
        return "home_main_fragment".equals(tag)
                || "search_fragment".equals(tag)
                || "cart_fragment".equals(tag)
                || "wishlist_fragment".equals(tag)
                || "user_profile_fragment".equals(tag);
    }

    /**
     * With a single non-home entry this switches to the no-action-bar theme, which recreates the
     * activity if the theme differs, then shows home. Otherwise it pops the newest entry named
     * with the visible fragment's tag, along with everything above it.
     */
    public void emulateHomeBackPressed() {
        final Fragment fragment = getVisibleFragment();
        if (getFragmentCount() == 1 && !(fragment instanceof HomeNavigator)) {
            setThemeResource(R.style.AppTheme_NoActionBar);
            openHomeTab();
        } else if (fragment != null) {
            fm.popBackStack(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * In the checkout-caller case the login screen opens with LOGIN_CALLER and getIntent() keeps
     * returning the old intent. In every other case setIntent runs first, so the deep-link action
     * checks in onBackPressed and openHomeScreenWithTab see the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("caller_action_checkout".equals(intent.getStringExtra("caller_is_host"))) {
            intent.removeExtra("caller_action_checkout");
            openLoginRegister(ProvisioningViewModel.LOGIN_CALLER);
        } else {
            setIntent(intent);
            initMainNavigation();
            if (intent.getBooleanExtra("OPEN_CART", false)) {
                onCartTabClick();
            }
        }
    }

    /**
     * Tag of the headless Home3ScopeKeeper fragment, which is added without a container view.
     */
    private static final String HOME_3_SCOPE_TAG = "home3_scope_tag";

    /**
     * When a live keeper exists, it is removed and a new one is added in one transaction,
     * discarding the old instance. Otherwise it falls back to ensureHome3ScopeKeeper.
     */
    public void replaceHome3ScopeKeeper() {
        Fragment fragment = fm.findFragmentByTag(HOME_3_SCOPE_TAG);
        if (AlivenessUtils.isAlive(fragment)) {
            fm.beginTransaction()
                    .remove(fragment)
                    .add(new Home3ScopeKeeper(), HOME_3_SCOPE_TAG)
                    .commitAllowingStateLoss();
        } else {
            ensureHome3ScopeKeeper();
        }
    }

    /**
     * Returns the existing keeper when it is alive; otherwise it adds a new one and returns that
     * instance right away, even though the commit itself runs asynchronously.
     */
    public Fragment ensureHome3ScopeKeeper() {
        Home3ScopeKeeper scopedFragment = (Home3ScopeKeeper) fm.findFragmentByTag(HOME_3_SCOPE_TAG);
        if (null == scopedFragment || !AlivenessUtils.isAlive(scopedFragment)) {
            scopedFragment = new Home3ScopeKeeper();
            fm.beginTransaction()
                    .add(scopedFragment, HOME_3_SCOPE_TAG)
                    .commitAllowingStateLoss();
        }
        return scopedFragment;
    }

    public void openHomeScreen() {
        openHomeScreenWithTab(ActiveHomeTab.DEFAULT);
    }

    /**
     * Home is added or replaced in every case except one: the intent is a deep link, home is
     * visible and the tagged fragment is a HomeNavigator. In that case only the requested page is
     * selected on the existing instance. The keeper is ensured and the theme set before any of
     * this.
     */
    public void openHomeScreenWithTab(ActiveHomeTab activeHomeTab) {
        ensureHome3ScopeKeeper();
        setThemeResource(R.style.AppTheme_NoActionBar);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("home_main_fragment");
        if (fragment == null) {
            openNewHomeTab(activeHomeTab);
        } else {
            Fragment visibleFragment = getVisibleFragment();
            if (!(visibleFragment instanceof HomeNavigator)) {
                openNewHomeTab(activeHomeTab);
            } else if (getIntent() != null
                    && getIntent().getAction() != null
                    && getIntent().getAction().equals("action_deeplink")
                    && activeHomeTab != null
                    && (fragment instanceof HomeNavigator)) {
                HomeNavigator homeNavigator = (HomeNavigator) fragment;
                openHomeTab(homeNavigator, activeHomeTab);
            } else {
                openNewHomeTab(activeHomeTab);
            }
        }
    }

    /**
     * DEFAULT, and any value not listed, leaves the current page unchanged.
     */
    private void openHomeTab(HomeNavigator homeNavigator, ActiveHomeTab activeHomeTab) {
        switch (activeHomeTab) {
            case FOR_YOU:
                homeNavigator.goToForYouTab();
                break;
            case SPECIAL:
                homeNavigator.gotoSpecialTab();
                break;
            case DEFAULT:
            default:
                break;
        }
    }

    /**
     * A remote config flag chooses Home3 or Home2. Both are stored under the "home_main_fragment"
     * tag and back-stack name, so lookups and back handling treat the two alike. The A/B event
     * records which variant was shown.
     */
    private void openNewHomeTab(ActiveHomeTab activeHomeTab) {
        boolean isNewHomeEnabled = FirebaseConfig.isNewHomeEnabled();
        shopBottomNavBar.makeHomeTabActive();
        if (isNewHomeEnabled) {
            fm.beginTransaction()
                    .replace(R.id.fragment_container,
                            Home3MainFragment.newInstanceWithInitialTab(activeHomeTab),
                            "home_main_fragment")
                    .addToBackStack("home_main_fragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container,
                            Home2MainFragment.newInstanceWithInitialTab(activeHomeTab),
                            "home_main_fragment")
                    .addToBackStack("home_main_fragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        }
        appEventService.push(new HomeAbTestAppEvent(isNewHomeEnabled));
    }


    /**
     * Brings back an existing home fragment and resets it to its first page, or creates one with
     * no initial tab. The A/B event is only pushed when a new fragment is created.
     */
    @SuppressLint("CommitTransaction")
    private void openHomeTab() {
        Fragment fragment = fm.findFragmentByTag("home_main_fragment");
        shopBottomNavBar.makeHomeTabActive();

        if (fragment != null) {
            retryFragment(fragment);
            // The cast relies on every fragment stored under "home_main_fragment" being a
            // HomeNavigator; both home variants are added under that tag in this class.
            HomeNavigator homeNavigator = (HomeNavigator) fragment;
            if (homeNavigator.getActivePageIndex() > 0) {
                homeNavigator.goToHomeTab();
            }
        } else {
            boolean isNewHomeEnabled = FirebaseConfig.isNewHomeEnabled();
            if (isNewHomeEnabled) {
                fm.beginTransaction()
                        .replace(R.id.fragment_container, Home3MainFragment.newInstance(), "home_main_fragment")
                        .addToBackStack("home_main_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commitAllowingStateLoss();
            } else {
                fm.beginTransaction()
                        .replace(R.id.fragment_container, Home2MainFragment.newInstance(), "home_main_fragment")
                        .addToBackStack("home_main_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commitAllowingStateLoss();
            }
            appEventService.push(new HomeAbTestAppEvent(isNewHomeEnabled));
        }
    }

    public void openSeeAllScreen() {
        openSeeAllScreen(null);
    }

    /**
     * There are three paths. If search is in the container with a presenter, the presenter handles
     * see-all directly, with the gender when one is given. If a search fragment exists but is not
     * showing, it is brought back and hitSeeAll is requested. Otherwise a new search fragment
     * starts with the gender preselected.
     */
    public void openSeeAllScreen(Gender gender) {
        Fragment fragment = fm.findFragmentByTag("search_fragment");
        Fragment result = fm.findFragmentById(R.id.fragment_container);

        shopBottomNavBar.makeCatSearchTabActive();
        if (result instanceof Search2MainFragment) {
            Search2MainFragment fr = (Search2MainFragment) result;
            if (fr.getPresenter() != null) {
                if (gender != null) {
                    fr.getPresenter().hitSeeAll(gender);
                    return;
                }
                fr.getPresenter().hitSeeAll();
                return;
            }
        }
        if (fragment instanceof Search2MainFragment) {
            Fragment fr = fragment;
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fr)
                    .addToBackStack("search_fragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
            // On the main thread runOnUiThread runs the action at once, ahead of the asynchronous
            // commit above; the presenter null check guards that call.
            runOnUiThread(() -> {
                Search2MainFragment fragment1 = (Search2MainFragment) fr;
                if (fragment1.getPresenter() != null) {
                    fragment1.getPresenter().hitSeeAll();
                }
            });
        } else {
            fragment = Search2MainFragment.newInstance(new Search2State.Builder()
                    .setPreselectedGender(gender).build());
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fragment, "search_fragment")
                    .addToBackStack("search_fragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Uses the search panel as a shared element when the current layout contains it; without it,
     * this behaves like a tab click on search.
     */
    public void openSearchScreenWithTransition() {
        // the search panel, when shown, becomes the shared element of the transition
        View searchPanelView = findViewById(R.id.search2_search_panel_container);

        shopBottomNavBar.makeCatSearchTabActive();
        if (null != searchPanelView) {
            openSearchScreen(searchPanelView);
        } else {
            onSearchTabClick();
        }
    }

    public String getSearchTransitionName() {
        return searchTransitionName;
    }

    /**
     * Reuses the tagged search fragment or creates one with an empty state, then sets fade and
     * Search2Transition animations on it. A fresh name is assigned to sharedView so the name given
     * to addSharedElement matches the view. Reordering is allowed because the support fragment
     * library runs shared-element transitions only for reordered transactions.
     */
    private void openSearchScreen(@NonNull View sharedView) {
        Fragment fragment = fm.findFragmentByTag("search_fragment");
        Search2MainFragment search2Fragment;
        if (fragment instanceof Search2MainFragment) {
            search2Fragment = (Search2MainFragment) fragment;
        } else {
            search2Fragment = Search2MainFragment.newInstance(Search2State.EMPTY);
        }
        search2Fragment.setSharedElementEnterTransition(new Search2Transition());
        search2Fragment.setEnterTransition(new Fade());
        search2Fragment.setExitTransition(new Fade());
        search2Fragment.setSharedElementReturnTransition(new Search2Transition());

        search2Fragment.makeSearchPanelActive();
        search2Fragment.isReturnToHome = true;
        getShopBottomNavBar().makeCatSearchTabActive();
        searchTransitionName = UUID.randomUUID().toString();
        ViewCompat.setTransitionName(sharedView, searchTransitionName);
        fm.beginTransaction()
                .replace(R.id.fragment_container, search2Fragment, "search_fragment")
                .addSharedElement(sharedView, searchTransitionName)
                .addToBackStack("search_fragment")
                .setReorderingAllowed(true)
                .commitAllowingStateLoss();
    }

    /**
     * Creates a plain Search2MainFragment only when none is tagged; otherwise the existing
     * instance is shown again through retryFragment.
     */
    private void openSearchScreen() {
        Fragment fragment = fm.findFragmentByTag("search_fragment");
        if (fragment == null) {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, new Search2MainFragment(), "search_fragment")
                    .addToBackStack("search_fragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        } else {
            retryFragment(fragment);
        }
    }

    public void openWishListScreen() {
        openWishListScreen(false);
    }

    /**
     * isNew true always adds a new instance, even when a wishlist fragment already exists under
     * the same tag.
     */
    @SuppressLint("CommitTransaction")
    public void openWishListScreen(boolean isNew) {
        shopBottomNavBar.makeWishListTabActive();
        Fragment fragment = fm.findFragmentByTag("wishlist_fragment");
        if (fragment != null && !isNew) {
            retryFragment(fragment);
        } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, new WishListFragment(), "wishlist_fragment")
                    .addToBackStack("wishlist_fragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        }
    }

    public void openCartScreen() {
        openCartScreen(false);
    }

    /**
     * isCart is forwarded to CartFragment.newInstance unchanged, and an existing cart fragment is
     * reused.
     */
    public void openCartScreen(boolean isCart) {
        openCartScreen(isCart, false);
    }

    /**
     * The theme is switched before the tab and the transaction, so a theme change triggers
     * recreate() while the transaction is still committed on this instance.
     */
    @SuppressLint("CommitTransaction")
    public void openCartScreen(boolean isCart, boolean isNew) {
        setThemeResource(R.style.AppTheme_NoActionBar);
        shopBottomNavBar.makeCartTabActive();
        Fragment fragment = fm.findFragmentByTag("cart_fragment");
        if (fragment != null && !isNew) {
            retryFragment(fragment);
        } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, CartFragment.newInstance(isCart), "cart_fragment")
                    .addToBackStack("cart_fragment")
                    .setReorderingAllowed(true)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Shows an existing instance again by replacing the container and pushing an entry named with
     * its tag, so the same name can appear several times in the back stack. The identity check
     * skips the transaction when that instance is already the visible fragment.
     */
    public void retryFragment(@NonNull Fragment fragment) {
        // nothing to do when the fragment is already the visible one
        if (getVisibleFragment() != fragment) {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .setReorderingAllowed(true)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(fragment.getTag())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reuses the existing profile fragment through retryFragment, and creates one only when none
     * is tagged.
     */
    private void openUserProfileScreen() {
        setThemeResource(R.style.AppTheme_NoActionBar);
        shopBottomNavBar.makeUserTabActive();

        Fragment fragment = fm.findFragmentByTag("user_profile_fragment");
        if (fragment == null) {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, new UserProfileMainFragment(), "user_profile_fragment")
                    .addToBackStack("user_profile_fragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        } else {
            retryFragment(fragment);
        }
    }

    /**
     * Always creates a new instance, so repeated product pages stack up. This shares the
     * "product_details_fragment" name with openProductDetailDetailsScreen.
     */
    public void openProductDetailsScreen(Bundle bundle) {
        setThemeResource(R.style.AppTheme_NoActionBar);
        fm.beginTransaction()
                .replace(R.id.fragment_container,
                        Pdp2MainFragment.newInstance(bundle),
                        "product_details_fragment")
                .addToBackStack("product_details_fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    public void openProductDetailDetailsScreen(Bundle bundle) {
        setThemeResource(R.style.AppTheme_NoActionBar);
        fm.beginTransaction()
                .replace(R.id.fragment_container,
                        PdpDetailsMainFragment.newInstance(bundle),
                        "product_details_fragment")
                .addToBackStack("product_details_fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    /**
     * Always a new instance; unlike most screens, no fade transition is set.
     */
    public void openProductsListScreen(Bundle bundle) {
        setThemeResource(R.style.AppTheme_NoActionBar);
        fm.beginTransaction()
                .replace(R.id.fragment_container,
                        ProductList2Fragment.newInstance(bundle),
                        "products_list_fragment")
                .addToBackStack("products_list_fragment")
                .commitAllowingStateLoss();
    }

    /**
     * The trend name is the stored "key_gender" preference, falling back to the default gender's
     * value; the title comes from resources.
     */
    public void openTrendProductList() {
        String trendName = DranelorApp.getAppComponent().getPreferencesProvider()
                .getString("key_gender", Constants.DEFAULT_GENDER.getValue());
        String title = getString(R.string.advanced_home_screen_trending_title);
        openProductsListScreen(ProductList2Fragment.toBundle(new ProductListInfo.Trend(trendName, title), true));
    }

    /**
     * An existing order list is reused as-is; only when none exists is the theme switched and a
     * new list created.
     */
    @SuppressLint("CommitTransaction")
    public void openOrderListScreen() {
        setThemeResource(R.style.AppTheme_NoActionBar);
        Fragment fragment = fm.findFragmentByTag("order_list_fragment");
        if (fragment == null) {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, OrderListFragment.newInstance(), "order_list_fragment")
                    .addToBackStack("order_list_fragment")
                    .commitAllowingStateLoss();
        } else {
            retryFragment(fragment);
        }
    }

    /**
     * Always pushes a new details screen for the given order string.
     */
    public void openOrderDetailsScreen(String order) {
        fm.beginTransaction()
                .replace(R.id.fragment_container, OrderDetailsFragment.create(order), "order_details_fragment")
                .addToBackStack("order_details_fragment")
                .commitAllowingStateLoss();
    }

    /**
     * Always pushes a new review screen for the product code.
     */
    public void openProductReviewScreen(String productCode) {
        fm.beginTransaction()
                .replace(R.id.fragment_container,
                        ProductReviewFragment.newInstance(productCode),
                        "product_review_tag")
                .addToBackStack("product_review_tag")
                .commitAllowingStateLoss();
    }

    /**
     * An existing legal page is reused with the url and title it was created with; the new
     * arguments only take effect when no page is tagged yet.
     */
    @SuppressLint("CommitTransaction")
    public void openLegalPageScreen(String url, String title) {
        Fragment fragment = fm.findFragmentByTag("legal_page_tag");

        if (fragment == null) {
            setThemeResource(R.style.AppTheme_NoActionBar);
            fm.beginTransaction()
                    .replace(R.id.fragment_container, LegalPageFragment.newInstance(url, title), "legal_page_tag")
                    .addToBackStack("legal_page_tag")
                    .commitAllowingStateLoss();
        } else {
            retryFragment(fragment);
        }
    }

    /**
     * Like the legal page, an existing tracking page keeps its original tracking number and
     * carrier code.
     */
    @SuppressLint("CommitTransaction")
    public void openTrackingPageScreen(@NonNull String trackingNumber, @NonNull String carrierCode) {
        Fragment fragment = fm.findFragmentByTag("tracking_page_tag");

        if (fragment == null) {
            setThemeResource(R.style.AppTheme_NoActionBar);
            fm.beginTransaction()
                    .replace(R.id.fragment_container,
                            TrackingPageFragment.newInstance(trackingNumber, carrierCode),
                            "tracking_page_tag")
                    .addToBackStack("tracking_page_tag")
                    .commitAllowingStateLoss();
        } else {
            retryFragment(fragment);
        }
    }

    /**
     * Not added to the back stack and has no tag, so back handling and isRootTag never match it by
     * name. The early return avoids stacking a second copy.
     */
    public void openNoConnectivity() {
        if (getVisibleFragment() instanceof NoConnectivity2Fragment) {
            return;
        }
        setThemeResource(R.style.AppTheme_NoActionBar);
        fm.beginTransaction()
                .replace(R.id.fragment_container, NoConnectivity2Fragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Always pushes a new size chart for the given product.
     */
    public void openSizeChartScreen(@NonNull ProductDetailResult product) {
        fm.beginTransaction()
                .replace(R.id.fragment_container,
                        SizeChartFragment.newInstance(product),
                        "size_chart_tag")
                .addToBackStack("size_chart_tag")
                .commitAllowingStateLoss();
    }

    /**
     * Records the depth before leaving, so a later back press at the same depth reopens checkout.
     * Example: with 4 entries, 4 is pushed; once the user is back on that screen with 4 entries
     * and presses back, CheckoutActivity is brought forward again.
     */
    public void openCheckout() {
        checkoutPositions.push(fm.getBackStackEntryCount());
        openCheckoutInternal();
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CheckoutActivity in this task to the front
     * instead of starting another copy.
     */
    private void openCheckoutInternal() {
        final Intent intent = new Intent(this, CheckoutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Never pops the last entry; with one entry or none, home opens instead.
     */
    public void openPreviousScreen() {
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            openHomeScreen();
        }
    }

    public int getFragmentCount() {
        return fm.getBackStackEntryCount();
    }

    public ShopBottomNavigationBar getShopBottomNavBar() {
        return shopBottomNavBar;
    }

    /**
     * Returns the first fragment, in fragment-manager order, that reports isVisible; headless
     * fragments such as the scope keeper have no view and are never returned. It returns null when
     * nothing is visible.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = fm.getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (null != fragment && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    protected void checkLocale() {
        if (isLocaleChanged()) {
            recreate();
        }
    }

    /**
     * Objects.equals keeps the comparison correct when either locale is null.
     */
    private boolean isLocaleChanged() {
        return !Objects.equals(LocaleUtils.getDefaultLocale(), LocaleUtils.getContextLocale(this));
    }

    /**
     * The base context is wrapped with the default locale before super.attachBaseContext, so
     * resources for this activity resolve in the app's locale; checkLocale later compares against
     * this locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale locale = LocaleUtils.getDefaultLocale();
        super.attachBaseContext(LocaleUtils.wrapContext(newBase, locale));
        LocaleUtils.ensureLocale(this, locale);
    }

    /**
     * Both values are written after super so they sit alongside the fragment state saved by the
     * framework.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveTheme(outState);
        saveActiveFragmentPosition(outState);
    }

    /**
     * Stores the tag only when a visible fragment exists; untagged screens such as
     * NoConnectivity2Fragment store null.
     */
    private void saveActiveFragmentPosition(@Nullable Bundle outState) {
        if (outState != null) {
            if (getVisibleFragment() != null) {
                String tag = getVisibleFragment().getTag();
                outState.putString(LAST_VISIBLE_FRAGMENT, tag);
            }
        }
    }

    /**
     * Runs before super.onCreate, so a restored theme replaces the launcher theme before the
     * layout is inflated; a saved value of 0 is ignored.
     */
    private void initTheme(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_THEME)) {
            theme = savedInstanceState.getInt(KEY_THEME, theme);
            if (theme != 0) {
                setTheme(theme);
            }
        }
    }

    private void saveTheme(@NonNull Bundle outState) {
        if (theme != 0) {
            outState.putInt(KEY_THEME, theme);
        }
    }

    /**
     * Every actual theme change rebuilds the activity, and the new style is saved in
     * onSaveInstanceState and applied by initTheme. Example: launch uses the launcher style, the
     * splash switches to Transparent and recreates, then opening home switches to NoActionBar and
     * recreates again. Asking for the current theme does nothing.
     */
    private void setThemeResource(@StyleRes int theme) {
        if (this.theme != theme) {
            this.theme = theme;
            recreate();
        }
    }

    /**
     * Consumes the back press whenever any provisioning fragment is visible. Each branch asks the
     * shared ProvisioningPresenter or the fragment manager for the matching previous step, and
     * anything unmatched falls through to navigateBack.
     */
    private boolean isSmallNavigationCircleBackButtonHandled(){
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment instanceof BaseProvisioningFragment) {
            ProvisioningPresenter presenter = DranelorApp.getAppComponent().getProvisioningPresenter();
            ProvisioningViewModel viewModel = presenter.getCurrentModel();
            if (visibleFragment instanceof LanguageOnboarding2MainFragment && viewModel.getState() == ProvisioningViewModel.ViewState.LANGUAGE_ONBOARDING) {
                presenter.hitBackFromLanguageToGender();//back from language to gender-splash
            } else if (viewModel.getState() == ProvisioningViewModel.ViewState.LEGAL_PAGE) {
                fm.popBackStack();//pop legal page to parent fragment and make it visible first
                presenter.hitStartRegister();//then switch parent fragment
            } else if (visibleFragment instanceof LoginRegister2MainFragment && !viewModel.isLoginRegisterAction() && viewModel.getState() != ProvisioningViewModel.ViewState.FINALIZE) {
                openOnboarding(new ProvisioningViewModel.Builder(viewModel).setState(ProvisioningViewModel.ViewState.LANGUAGE_ONBOARDING).build()); //from login to language
            } else if (visibleFragment instanceof ForgotPassword2MainFragment) {
                // Pops the forgot-password entry by its "PROVISIONING"-prefixed back-stack name,
                // including everything above it, before the presenter switches to login.
                fm.popBackStack("PROVISIONINGforgot_password_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                presenter.hitStartLogin();
            } else navigateBack(viewModel);
            return true;
        }
        return false;
    }

    /**
     * When provisioning was not opened by a caller, back leaves the activity; otherwise the user
     * returns to the shop screen underneath.
     */
    private void navigateBack(@NonNull ProvisioningViewModel viewModel) {
        if (!viewModel.isCaller()) {
            finish();
        } else {
            navigateBack();
        }
    }

    /**
     * With an empty stack, or a stack whose first entry is a provisioning screen, back goes home.
     * If the entry below the top matches a recorded checkout depth, the provisioning entry is
     * popped and checkout reopened. Otherwise the stack is popped down to the nearest
     * non-provisioning entry, which stays on the stack.
     */
    private void navigateBack() {
        int fragmentCount = fm.getBackStackEntryCount();
        if (fragmentCount == 0
                || (fm.getBackStackEntryAt(0).getName() != null
                && fm.getBackStackEntryAt(0).getName().startsWith("PROVISIONING"))) {
            onHomeTabClick();
        } else if (checkoutPositions.contains(fragmentCount - 1)) {
            checkoutPositions.remove(Integer.valueOf(fragmentCount - 1));
            fm.popBackStack();
            setThemeResource(R.style.AppTheme_NoActionBar);
            openCheckoutInternal();
        } else {
            setThemeResource(R.style.AppTheme_NoActionBar);
            fm.popBackStack(getNonProvisioningId(), 0);
        }
    }

    /**
     * Scans from the second entry from the top downward and returns the id of the first entry
     * whose name does not start with "PROVISIONING"; entries with null names are skipped. Example:
     * home (id 0), cart (id 1), PROVISIONINGlogin (id 2) returns 1. It returns 0 when no entry
     * qualifies.
     */
    private int getNonProvisioningId() {
        int index = fm.getBackStackEntryCount() - 2;
        while (index >= 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(index);
            if (entry.getName() != null && !entry.getName().startsWith("PROVISIONING")) {
                return entry.getId();
            }
            index--;
        }
        return 0;
    }


    /**
     * The splash is never put on the back stack. It uses add when the container is empty, on first
     * launch, and replace otherwise; the navigation bar is hidden while it shows.
     */
    @Override
    public void openSplashScreen(ProvisioningViewModel currentModel) {
        if (getVisibleFragment() instanceof Splash2MainFragment) {
            return;
        }
        setThemeResource(R.style.AppTheme_Transparent);
        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        Splash2MainFragment fragment = Splash2MainFragment.newInstance(currentModel);
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment, "splash_screen_fragment")
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fragment, "splash_screen_fragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Its back-stack name carries the "PROVISIONING" prefix, which navigateBack and
     * getNonProvisioningId use to tell provisioning entries from shop entries.
     */
    @Override
    public void openOnboarding(ProvisioningViewModel currentModel) {
        if (getVisibleFragment() instanceof LanguageOnboarding2MainFragment) {
            return;
        }
        setThemeResource(R.style.AppTheme_Transparent);
        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        LanguageOnboarding2MainFragment fragment = LanguageOnboarding2MainFragment.newInstance(currentModel);
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment, "language_onboarding_fragment")
                    .addToBackStack("PROVISIONINGlanguage_onboarding_fragment")
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fragment, "language_onboarding_fragment")
                    .addToBackStack("PROVISIONINGlanguage_onboarding_fragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * As with onboarding, the entry name is prefixed with "PROVISIONING"; repeat calls while login
     * is visible do nothing.
     */
    @Override
    public void openLoginRegister(ProvisioningViewModel currentModel) {
        if (getVisibleFragment() instanceof LoginRegister2MainFragment) {
            return;
        }
        setThemeResource(R.style.AppTheme_NoActionBar);
        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        LoginRegister2MainFragment fragment = LoginRegister2MainFragment.newInstance(currentModel);
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment, "login_register_fragment")
                    .addToBackStack("PROVISIONINGlogin_register_fragment")
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fragment, "login_register_fragment")
                    .addToBackStack("PROVISIONINGlogin_register_fragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Its entry name "PROVISIONINGforgot_password_fragment" is the one popped by name in the back
     * handling above.
     */
    @Override
    public void openForgotPassword(ProvisioningViewModel currentModel) {
        if (getVisibleFragment() instanceof ForgotPassword2MainFragment) {
            return;
        }
        setThemeResource(R.style.AppTheme_NoActionBar);
        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        ForgotPassword2MainFragment fragment = ForgotPassword2MainFragment.newInstance(currentModel);
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment, "forgot_password_fragment")
                    .addToBackStack("PROVISIONINGforgot_password_fragment")
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fragment, "forgot_password_fragment")
                    .addToBackStack("PROVISIONINGforgot_password_fragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Always uses add, so the screen beneath stays in the container. That is why the LEGAL_PAGE
     * back case pops once to reveal the parent before switching it.
     */
    @Override
    public void openProvisioningLegalPage(ProvisioningViewModel currentModel) {
        if (getVisibleFragment() instanceof ProvisioningLegalPage) {
            return;
        }
        setThemeResource(R.style.AppTheme_NoActionBar);
        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        ProvisioningLegalPage fragment = ProvisioningLegalPage.newInstance(currentModel);
        fm.beginTransaction()
                .add(R.id.fragment_container, fragment, "provisioning_legal_page_fragment")
                .addToBackStack("PROVISIONINGprovisioning_legal_page_fragment")
                .commitAllowingStateLoss();
    }

    /**
     * Passes the result on to the visible fragment, but only while both the activity and that
     * fragment are alive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AlivenessUtils.isAlive(this)) {
            Fragment fragment = getVisibleFragment();
            if (AlivenessUtils.isAlive(fragment)) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
