package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.category.presentation.ProductCategoriesFragment;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.home3.presentation.Home3MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.navigation.ActiveHomeTab;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @After
    public void oldHome() {
        System.clearProperty("remoteconfig.new_home");
    }

    /** The texts of the shown views under root. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(ActivityController<ShopActivity> controller) {
        return controller.get().getWindow().getDecorView();
    }

    private static void showsText(ActivityController<ShopActivity> controller, String text) throws Exception {
        try {
            ShopRun.waitUntil("text " + text, () -> withText(root(controller), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown: " + ShopRun.shown(controller.get()) + " " + texts(root(controller)));
        }
    }

    /** Taps the shown text, as the user does: the click goes to the nearest clickable view holding it. */
    private static void tap(ActivityController<ShopActivity> controller, String text) throws Exception {
        showsText(controller, text);
        View view = withText(root(controller), text);
        while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShopRun.waitUntil("tap", () -> true);
    }

    private static ActivityController<ShopActivity> launchToNewHome() throws Exception {
        System.setProperty("remoteconfig.new_home", "true");
        ActivityController<ShopActivity> controller = ShopRun.launch();
        ShopRun.click(controller, R.id.language_onboarding_go_directly_btn);
        ShopRun.waitFor(controller, Home3MainFragment.class);
        return controller;
    }

    /** Scrolls the home first page down, as the user does, until the text shows. */
    private static void scrollTo(ActivityController<ShopActivity> controller, String text) throws Exception {
        scrollTo(controller, R.id.home2_first_page_recycler_view, text);
    }

    private static void scrollTo(ActivityController<ShopActivity> controller, int listId, String text) throws Exception {
        int[] position = {0};
        ShopRun.waitUntil("scrolled to " + text, () -> {
            RecyclerView list = controller.get().findViewById(listId);
            if (list != null && list.getAdapter() != null && position[0] < list.getAdapter().getItemCount()) {
                list.scrollToPosition(position[0]++);
            }
            return withText(root(controller), text) != null;
        });
    }

    /** J12 + J13: the old home loads the landing content and its first page shows the blocks. */
    @Test
    public void homeShowsTheFirstPageBlocksFromTheBackend() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        // Tabs: the first page, then one per navigation entry of the backend (Women, Men, Home).
        ShopRun.waitUntil("tabs", () -> {
            ViewPager pager = controller.get().findViewById(R.id.home2_view_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() >= 4;
        });
        scrollTo(controller, "Home week");
    }

    /** J15: tapping the hero banner opens the product list of its route (category/110). */
    @Test
    public void heroBannerOpensTheCategoryOfItsRoute() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.image_banner);
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        showsText(controller, "Dresses");
        showsText(controller, "39.95 \u20ac");
    }

    /** J15: tapping the new customer's promo banner copies its voucher code; its empty route opens nothing. */
    @Test
    public void promoBannerCopiesItsVoucherCode() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        scrollTo(controller, "10% off your order");
        tap(controller, "10% off your order");
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WELCOME10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Its route is empty, so the home stays.
        assertTrue(ShopRun.shown(controller.get()) instanceof Home2MainFragment);
    }

    /** J18: the bottom Search tab browses the category tree down to a product list. */
    @Test
    public void searchTabBrowsesCategoriesToAProductList() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.tab_cat_search);
        ShopRun.waitFor(controller, Search2MainFragment.class);
        tap(controller, "Men");
        tap(controller, "Shirts");
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        showsText(controller, "34.95 \u20ac");
    }

    /** J12 + J14: with the new-home flag the Home3 screen builds its first page from blocks. */
    @Test
    public void newHomeShowsTheBlockFirstPage() throws Exception {
        ActivityController<ShopActivity> controller = launchToNewHome();
        scrollTo(controller, R.id.home3_first_page_recycler_view, "Free returns within 30 days");
    }

    /** J19: the Home3 Categories tab browses the category tree down to a product list. */
    @Test
    public void newHomeCategoriesTabBrowsesToAProductList() throws Exception {
        ActivityController<ShopActivity> controller = launchToNewHome();
        tap(controller, controller.get().getString(R.string.product_list_filter_categories_tab));
        ShopRun.waitUntil("categories page", () -> {
            for (Fragment f : ShopRun.shown(controller.get()).getChildFragmentManager().getFragments()) {
                if (f instanceof ProductCategoriesFragment && f.isVisible()) {
                    return true;
                }
            }
            return false;
        });
        tap(controller, "Men");
        tap(controller, "Shirts");
        ShopRun.waitFor(controller, ProductList2Fragment.class);
    }

    /** J17: scrolling the home down pages through the trending products, bestsellers first. */
    @Test
    public void homeTrendBlockPagesThroughTheTrendingProducts() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        // The third trend page holds the least sold products, Leather derby shoes among them.
        scrollTo(controller, "99.95 \u20ac");
    }

    /** J71: the special navigation entry's page shows its banners; a price button opens the filtered list. */
    @Test
    public void specialEventShopOpensAPriceFilteredCategory() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        controller.get().openHomeScreenWithTab(ActiveHomeTab.SPECIAL);
        ShopRun.click(controller, R.id.banner_button_left);
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        // Of the Decoration products only the Scented candle (12.95) lies in the price range 0-20.
        showsText(controller, "12.95 \u20ac");
        assertEquals(null, withText(root(controller), "29.95 \u20ac"));
    }
}
