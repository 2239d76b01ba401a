package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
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
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;

import com.facebook.soloader.SoLoader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Fresco's native loader (the product page's images) has no library folder here: it runs in its test mode. */
    @Before
    public void startFresco() {
        SoLoader.setInTestMode();
    }

    @After
    public void oldHome() {
        System.clearProperty("remoteconfig.new_home");
        if (restoreOut != null) {
            System.setOut(restoreOut);
            restoreOut = null;
        }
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


    /** The list of the screen shown now: its own RecyclerView with this id, not another page's. */
    private static RecyclerView list(ActivityController<ShopActivity> controller, int listId) {
        Fragment shown = ShopRun.shown(controller.get());
        return shown == null || shown.getView() == null ? null : shown.getView().findViewById(listId);
    }

    /** The product list of the home pager's page the user sees. */
    private static RecyclerView homePageList(ActivityController<ShopActivity> controller) {
        for (Fragment page : ShopRun.shown(controller.get()).getChildFragmentManager().getFragments()) {
            if (page instanceof ProductList2Fragment && page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Scrolls the list from its top, as the user does, until one of its own rows shows exactly these
     * texts (a product row: its discount, original and actual price, or its price alone); returns that row.
     */
    private static View row(Callable<RecyclerView> list, String... texts) throws Exception {
        List<String> wanted = Arrays.asList(texts);
        int[] next = {0};
        View[] found = {null};
        try {
            ShopRun.waitUntil("a row showing " + wanted, () -> {
                RecyclerView shown = list.call();
                if (shown == null || shown.getAdapter() == null) {
                    return false;
                }
                for (int i = 0; i < shown.getChildCount(); i++) {
                    if (texts(shown.getChildAt(i)).equals(wanted)) {
                        found[0] = shown.getChildAt(i);
                        return true;
                    }
                }
                if (shown.getAdapter().getItemCount() > 0) {
                    shown.scrollToPosition(next[0]++ % shown.getAdapter().getItemCount());
                }
                return false;
            });
        } catch (AssertionError e) {
            RecyclerView shown = list.call();
            List<List<String>> rows = new ArrayList<>();
            for (int i = 0; shown != null && i < shown.getChildCount(); i++) {
                rows.add(texts(shown.getChildAt(i)));
            }
            throw new AssertionError(e.getMessage() + ", rows: " + rows);
        }
        return found[0];
    }

    /** How many rows of the list are product rows like this one. */
    private static int productRows(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        int type = list.getChildViewHolder(row).getItemViewType();
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            count += list.getAdapter().getItemViewType(i) == type ? 1 : 0;
        }
        return count;
    }

    private static int position(View row) {
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    /** Taps the product row; the product page it opens shows the product's name. */
    private static void opensProduct(ActivityController<ShopActivity> controller, View row, String name) throws Exception {
        View card = row.findViewById(R.id.card_view);
        (card != null ? card : row).performClick();
        ShopRun.waitFor(controller, Pdp2MainFragment.class);
        // The name is in the product info row, below the image carousel: the user scrolls down to it.
        int[] position = {0};
        ShopRun.waitUntil("product page of " + name, () -> {
            RecyclerView page = ((Pdp2MainFragment) ShopRun.shown(controller.get())).getMainRecyclerView();
            TextView title = controller.get().findViewById(R.id.pdp_product_title);
            if (title != null && title.isShown()) {
                return name.contentEquals(title.getText());
            }
            if (page != null && page.getAdapter() != null && position[0] < page.getAdapter().getItemCount()) {
                page.scrollToPosition(position[0]++);
            }
            return false;
        });
    }

    /** Taps the home's top tab at this index, as the user does. */
    private static void tapHomeTab(ActivityController<ShopActivity> controller, int index) throws Exception {
        ShopRun.waitUntil("home tab " + index, () -> {
            TabLayout tabs = controller.get().findViewById(R.id.top_navigation_bar);
            return tabs != null && tabs.getTabCount() > index;
        });
        TabLayout tabs = controller.get().findViewById(R.id.top_navigation_bar);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        ShopRun.waitUntil("tab", () -> true);
    }

    /** What the stub backend logs of its requests (its BACKEND lines, on System.out) while the job runs. */
    private static ByteArrayOutputStream backendLog() {
        PrintStream original = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                synchronized (log) {
                    log.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                synchronized (log) {
                    log.write(b, off, len);
                }
            }
        }, true));
        restoreOut = original;
        return log;
    }

    private static PrintStream restoreOut;

    private static String logged(ByteArrayOutputStream log) {
        synchronized (log) {
            return new String(log.toByteArray(), StandardCharsets.UTF_8);
        }
    }


    private static void showsText(ActivityController<ShopActivity> controller, String text) throws Exception {
        try {
            ShopRun.waitUntil("text " + text, () -> ShopRun.withText(ShopRun.root(controller), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown: " + ShopRun.shown(controller.get()) + " " + texts(ShopRun.root(controller)));
        }
    }

    /** Taps the shown text, as the user does: the click goes to the nearest clickable view holding it. */
    private static void tap(ActivityController<ShopActivity> controller, String text) throws Exception {
        showsText(controller, text);
        View view = ShopRun.withText(ShopRun.root(controller), text);
        while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShopRun.waitUntil("tap", () -> true);
    }

    /** From the start, with new_home on, through "go directly to the shop" to the Home3 screen. */
    static ActivityController<ShopActivity> launchToNewHome() throws Exception {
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
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // From the top again at the end: a block may come in above the rows passed already.
                list.scrollToPosition(position[0]++ % list.getAdapter().getItemCount());
            }
            return ShopRun.withText(ShopRun.root(controller), text) != null;
        });
    }

    /** The old home loads the landing content and its first page shows the blocks. */
    @Test
    public void homeShowsTheFirstPageBlocksFromTheBackend() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        // Tabs: the first page, then one per navigation entry of the backend (Women, Men, Home).
        ShopRun.waitUntil("tabs", () -> {
            ViewPager pager = controller.get().findViewById(R.id.home2_view_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() >= 4;
        });
        scrollTo(controller, "Home week");
        // The women's bestseller block leads with the shop's best selling women's product, the Canvas sneakers (34.95).
        scrollTo(controller, "Bestsellers for women");
        RecyclerView page = controller.get().findViewById(R.id.home2_first_page_recycler_view);
        View header = ShopRun.withText(page, "Bestsellers for women");
        while (header.getParent() != page) {
            header = (View) header.getParent();
        }
        int first = position(header) + 1;
        View sneakers = row(() -> controller.get().findViewById(R.id.home2_first_page_recycler_view), "34.95 \u20ac");
        assertEquals(first, position(sneakers));
        opensProduct(controller, sneakers, "Canvas sneakers");
    }

    /** Tapping the hero banner opens the product list of its route (category/110). */
    @Test
    public void heroBannerOpensTheCategoryOfItsRoute() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.image_banner);
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        showsText(controller, "Dresses");
        // The list's rows are the three dresses of the stub's category 110, and no other product.
        Callable<RecyclerView> products = () -> list(controller, R.id.recyclerView);
        row(products, "-33%", "59.95 \u20ac", "39.95 \u20ac");
        row(products, "-25%", "79.95 \u20ac", "59.95 \u20ac");
        View wrapDress = row(products, "49.95 \u20ac");
        assertEquals(3, productRows(wrapDress));
        opensProduct(controller, wrapDress, "Wrap midi dress");
    }

    /** Tapping the new customer's promo banner copies its voucher code; its empty route opens nothing. */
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

    /** The bottom Search tab browses the category tree down to a product list. */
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

    /** With the new-home flag the Home3 screen builds its first page from blocks. */
    @Test
    public void newHomeShowsTheBlockFirstPage() throws Exception {
        ActivityController<ShopActivity> controller = launchToNewHome();
        scrollTo(controller, R.id.home3_first_page_recycler_view, "Free returns within 30 days");
    }

    /** The Home3 Categories tab browses the category tree down to a product list. */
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

    /** Scrolling the home down pages through the trending products, bestsellers first. */
    @Test
    public void homeTrendBlockPagesThroughTheTrendingProducts() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        // The third trend page holds the least sold products, the Leather derby shoes (99.95) among them.
        View shoes = row(() -> controller.get().findViewById(R.id.home2_first_page_recycler_view), "99.95 \u20ac");
        opensProduct(controller, shoes, "Leather derby shoes");
    }

    /**
     * After the user looked at the Striped top, the For You tab recommends its category first:
     * the Cotton blouse (a top, 24.95) comes before the shop's best seller, the Scented candle (12.95).
     */
    @Test
    public void forYouTabRecommendsTheViewedProductsCategoryFirst() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        View top = row(() -> controller.get().findViewById(R.id.home2_first_page_recycler_view), "-25%", "19.95 \u20ac", "14.95 \u20ac");
        opensProduct(controller, top, "Striped top");
        // The For You page loads once, with the home: the user sees what it recommends now when the app starts again.
        ActivityController<ShopActivity> again = ShopRun.launch();
        ShopRun.waitFor(again, Home2MainFragment.class);
        tap(again, again.get().getString(R.string.for_you_home_screen_page_title));
        int blouse = position(row(() -> homePageList(again), "24.95 \u20ac"));
        int candle = position(row(() -> homePageList(again), "-24%", "16.95 \u20ac", "12.95 \u20ac"));
        assertTrue("blouse at " + blouse + ", candle at " + candle, blouse < candle);
    }

    /**
     * The special page (the home's third tab) shows the stub's images and its banners' price labels;
     * a banner's price button opens its category filtered to that range.
     */
    @Test
    public void specialEventShopOpensAPriceFilteredCategory() throws Exception {
        ByteArrayOutputStream requests = backendLog();
        ActivityController<ShopActivity> controller = ShopRun.launch();
        // Picasso's memory cache outlives a test's application; a device's new process starts without it.
        String media = "http://127.0.0.1:" + ShopRun.backend().getPort() + "/media/";
        Picasso.get().invalidate(media + "category/300.png");
        Picasso.get().invalidate(media + "banner/gifts_her.png");
        ShopRun.click(controller, R.id.language_onboarding_go_directly_btn);
        ShopRun.waitFor(controller, Home2MainFragment.class);
        tapHomeTab(controller, 2);
        // The special tab is titled with its navigation entry: the stub's category 300, Home.
        TabLayout tabs = controller.get().findViewById(R.id.top_navigation_bar);
        assertEquals("Home", String.valueOf(tabs.getTabAt(2).getText()));
        // The chosen tab is set in the medium font family.
        TextView chosen = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(2)).getChildAt(1);
        assertEquals(controller.get().getString(R.string.font_family_medium),
                shadowOf(chosen.getTypeface()).getFontDescription().getFamilyName());
        ShopRun.waitUntil("the banners", () -> controller.get().findViewById(R.id.banner_text_left) != null);
        // The female customer's banner comes first: Gifts for her, 0-20-50.
        showsText(controller, "Up to 20.00 \u20ac");
        showsText(controller, "From 20.00 \u20ac");
        ShopRun.waitUntil("the page's and the banner's images", () -> logged(requests).contains("BACKEND GET /media/category/300.png")
                && logged(requests).contains("BACKEND GET /media/banner/gifts_her.png"));
        assertTrue(logged(requests), !logged(requests).contains("/media/http") && !logged(requests).contains("/media/media"));
        ShopRun.click(controller, R.id.banner_button_left);
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        // Of the Decoration products only the Scented candle (12.95) lies in the price range 0-20.
        Callable<RecyclerView> products = () -> list(controller, R.id.recyclerView);
        assertEquals(1, productRows(row(products, "-24%", "16.95 \u20ac", "12.95 \u20ac")));
    }
}
