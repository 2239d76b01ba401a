package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranelor.app.Config;
import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.pdp2.presentation.pdd.PdpDetailsMainFragment;
import com.dranelor.app.feature.pdp2.presentation.sizechart.SizeChartFragment;
import com.dranelor.app.feature.search2.presentation.Search2CategoryMainListView;
import com.dranelor.app.feature.search2.presentation.Search2CategoryOverview;
import com.dranelor.app.feature.search2.presentation.Search2NoResultView;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;
import com.dranelor.app.feature.search2.presentation.Search2Suggestions;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

/** Browse jobs: search, product lists with sort and filter, product details. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /** Fresco's native loader has no library folder here: it runs in its test mode. */
    @Before
    public void startFresco() {
        // Runs before every test, because each test launches a fresh activity, and that launch
        // loads images through this loader.
        SoLoader.setInTestMode();
    }

    /**
     * Walks the search tab to Women, then Sale, and expects the reduced products sorted ascending
     * with only the Sale chip checked.
     */
    @Test
    public void saleEntryOfTheSearchTabListsTheReducedProductsCheapestFirstWithItsChipMarked() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.tab_cat_search);
        View search = controller.get().findViewById(R.id.search2_main_container);
        // scrolledTo scrolls the category list to its end on every poll, so the condition can
        // become true even when the entry starts off screen.
        ShopRun.waitUntil("root categories", () -> scrolledTo(search, "Women"));
        clickText(search, "Women");
        ShopRun.waitUntil("Women's Sale entry", () -> scrolledTo(search, "Sale"));
        clickText(search, "Sale");
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        ShopRun.waitUntil("the reduced women's products, cheapest first", () -> prices(controller).equals(
                Arrays.asList("14.95 €", "39.95 €", "59.95 €", "89.95 €")));
        ShopRun.waitUntil("the Sale chip marked", () -> markedChips(controller).equals(Arrays.asList("Sale")));
        // The remark of the reduced prices: the producer's own products (the dress, the boots) their index 1, the others the star.
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Only the RecyclerView's attached children are read, and rows with no remark label are
        // skipped, so the list lines up with the prices only while all four tiles are laid out.
        List<String> remarks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView remark = list.getChildAt(i).findViewById(R.id.remark_label);
            if (remark != null) {
                remarks.add(remark.getText().toString());
            }
        }
        // The remarks read in tile order: 14.95 € has "*", 39.95 € has "1", 59.95 € has "*" and
        // 89.95 € has "1".
        assertEquals(Arrays.asList("*", "1", "*", "1"), remarks);
    }

    /**
     * Typing without submitting must show suggestions; submitting must open the results and record
     * the term in the stored search history.
     */
    @Test
    public void typedQueryShowsSuggestionsSubmitOpensTheResultsAndIsKeptInTheHistory() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.tab_cat_search);
        ShopRun.waitFor(controller, Search2MainFragment.class);
        SearchView searchView = controller.get().findViewById(R.id.search2_search_view);
        searchView.requestFocus();
        // Passing false only changes the text and does not submit it, which is what triggers the
        // suggestions.
        searchView.setQuery("shirt", false);
        ShopRun.waitUntil("suggestions", () -> ShopRun.texts(page(controller, Search2Suggestions.class)).contains("Oxford shirt"));

        // The same text with submit set to true starts the actual search.
        searchView.setQuery("shirt", true);
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        ShopRun.waitUntil("the three shirts' prices", () -> prices(controller).containsAll(
                Arrays.asList("29.95 €", "34.95 €", "39.95 €")));

        // The history is read straight from the app's private preferences. If no history exists,
        // the "" default makes the assertion fail and print the empty string.
        String history = RuntimeEnvironment.getApplication().getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE)
                .getString("key_search_history", "");
        // The quotes make this an exact entry match: a stored "shirts" entry does not contain the
        // text "shirt" with its quotes.
        assertTrue(history, history.contains("\"shirt\""));
    }

    @Test
    public void searchWithoutResultsExplainsAndSeeAllCategoriesLeavesTheSearch() throws Exception {
        // searchFor only submits the term. The no-result page is then polled for, and it must also
        // echo the term back to the user.
        ActivityController<ShopActivity> controller = searchFor("xyzzy");
        ShopRun.waitUntil("no-result page", () -> page(controller, Search2NoResultView.class) != null
                && ShopRun.texts(page(controller, Search2NoResultView.class)).toString().contains("xyzzy"));
        ShopRun.click(controller, R.id.see_all_categories);
        // Either category view counts as leaving the search, because the shown code does not fix
        // which of the two the button opens.
        ShopRun.waitUntil("categories", () -> page(controller, Search2CategoryMainListView.class) != null
                || page(controller, Search2CategoryOverview.class) != null);
    }

    @Test
    public void withRecommendationsTheSearchShowsOneListOfTheEnginesProducts() throws Exception {
        // The flag is set before launch so the activity reads it. The finally block clears it so
        // that later tests in the same JVM run without recommendations.
        System.setProperty("remoteconfig.with_empty_search_recommendations", "true");
        try {
            ActivityController<ShopActivity> controller = searchFor("xyzzy");
            // The no-result page has to show the six recommended products, which are counted by
            // their price views.
            ShopRun.waitUntil("the engine's products", () -> page(controller, Search2NoResultView.class) != null
                    && prices(page(controller, Search2NoResultView.class)).size() == 6);
            // The search reached the engine, whose products for the visitor are shown.
            assertTrue(ShopRun.predict().received().stream().anyMatch(t -> "xyzzy".equals(t.get("q"))));
            // Typing on: the suggestions come as new states of the same search.
            SearchView searchView = controller.get().findViewById(R.id.search2_search_view);
            // Two partial queries are typed without submitting, and each one produces a new state
            // of the same search screen.
            searchView.setQuery("shi", false);
            searchView.setQuery("shir", false);
            // The loop idles the main looper 40 times with 50 ms sleeps, about two seconds, so
            // that background results have time to post back before the asserts run.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View noResult = page(controller, Search2NoResultView.class);
            // Exactly one heading and six prices means the new states replaced the recommendation
            // list instead of adding a second copy.
            assertEquals(1, Collections.frequency(ShopRun.texts(noResult), "Recommended for you"));
            assertEquals(6, prices(noResult).size());
        } finally {
            System.clearProperty("remoteconfig.with_empty_search_recommendations");
        }
    }

    /**
     * Opens Men and then Shirts from the search tab, and expects the product grid plus a
     * category-view transaction sent to the engine.
     */
    @Test
    public void categoryFromTheSearchTabOpensItsProductGrid() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.tab_cat_search);
        View search = controller.get().findViewById(R.id.search2_main_container);
        // Unlike the Sale test, this one waits without scrolling, so Men and Shirts must already
        // be on screen when the list lays out.
        ShopRun.waitUntil("root categories", () -> ShopRun.withText(search, "Men") != null);
        clickText(search, "Men");
        ShopRun.waitUntil("Men's categories", () -> ShopRun.withText(search, "Shirts") != null);
        clickText(search, "Shirts");
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        // containsAll allows extra products in the category; only the three shirts are required.
        ShopRun.waitUntil("the shirts' prices", () -> prices(controller).containsAll(Arrays.asList("29.95 €", "34.95 €", "39.95 €")));
        // The category view reaches the recommendation engine, under the app's merchant.
        ShopRun.waitUntil("the engine got the category view", () -> ShopRun.predict().received().stream()
                .anyMatch(t -> "Shirts".equals(t.get("vc")) && Config.EMARSYS_MERCHANT_ID.equals(t.get("merchant"))));
    }

    @Test
    public void sortingByHighestPriceReordersTheList() throws Exception {
        // Sorting opens a single-choice dialog. Position 2, the third option, is chosen and then
        // applied with the positive button.
        ActivityController<ShopActivity> controller = resultsFor("shoes");
        ShopRun.click(controller, R.id.product_list_sorting);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Before sorting, the order is cheapest first. Afterwards the same four prices must come
        // out in reverse.
        ShopRun.waitUntil("highest price first (bestsellers come cheapest first)", () -> prices(controller).equals(
                Arrays.asList("99.95 €", "89.95 €", "69.95 €", "34.95 €")));
    }

    @Test
    public void colourFilterNarrowsTheList() throws Exception {
        // The colour section is expanded first. The test then waits for its chips, picks Blue, and
        // waits until the apply button is enabled before pressing it.
        ActivityController<ShopActivity> controller = resultsFor("shirt");
        ShopRun.click(controller, R.id.product_list_filtering);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.colorHeaderContainer).performClick();
        ShopRun.waitUntil("colour chips", () -> ShopRun.withText(dialog, "Blue") != null);
        clickText(dialog, "Blue");
        ShopRun.waitUntil("apply", () -> dialog.findViewById(R.id.showMore_btn).isEnabled());
        dialog.findViewById(R.id.showMore_btn).performClick();
        // Of the three shirts, only the one at 29.95 € remains after filtering.
        ShopRun.waitUntil("only the blue shirt", () -> prices(controller).equals(Arrays.asList("29.95 €")));
    }

    @Test
    public void similarProductsRowShowsTheEnginesRelatedProducts() throws Exception {
        // "i:1009" is how the transactions identify the product opened here, the first result for
        // "oxford".
        ActivityController<ShopActivity> controller = productPage("oxford");
        // The product view reached the engine, which answers with the other shirts.
        ShopRun.waitUntil("the engine got the view", () -> ShopRun.predict().received().stream()
                .anyMatch(t -> "i:1009".equals(t.get("v"))));
        // Set comparison ignores row order. It requires exactly the other two shirts in the rows
        // tagged as similar products.
        ShopRun.waitUntil("the other shirts as similar products", () -> new HashSet<>(rowPrices(pdp(controller), "PDP2_SIMILAR_PRODUCTS_TAG"))
                .equals(new HashSet<>(Arrays.asList("34.95 €", "39.95 €"))));
        // Clicking the 34.95 € tile must open the flannel shirt's own details page.
        openRow(pdp(controller), "PDP2_SIMILAR_PRODUCTS_TAG", "34.95 €");
        ShopRun.waitUntil("the flannel shirt's details", () -> ShopRun.texts(pdp(controller)).contains("Flannel shirt"));
    }

    @Test
    public void productTileOpensTheProductDetails() throws Exception {
        ActivityController<ShopActivity> controller = productPage("oxford");
        List<String> shown = ShopRun.texts(pdp(controller));
        assertTrue(shown.toString(), shown.contains("Oxford shirt") && shown.contains("29.95 €"));
        // The opened page is reported to the engine as a view of its own, asking for nothing.
        ShopRun.waitUntil("the product view transaction", () -> ShopRun.predict().received().stream()
                .anyMatch(t -> "i:1009".equals(t.get("v")) && !t.containsKey("f")));
    }

    @Test
    public void pickingASizeAddsTheProductToTheCart() throws Exception {
        // Add to cart may show more than one picker. The loop handles at most three and stops as
        // soon as the backend cart holds product 1009.
        ActivityController<ShopActivity> controller = productPage("oxford");
        ShopRun.click(controller, R.id.add_to_cart_btn);
        // cart() makes an HTTP request to the backend on every check, so the loop condition reads
        // the server's state and not the UI's.
        for (int step = 0; step < 3 && !cart().contains("\"1009\""); step++) {
            ShopRun.waitUntil("picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Position 1 is picked in the first list of the picker, when it has one; a dialog
            // without a list just gets its OK button pressed.
            ListView options = (ListView) findFirst(dialog, ListView.class);
            if (options != null) {
                options.performItemClick(null, 1, 1);
            }
            View ok = dialog.findViewById(android.R.id.button1);
            if (ok != null && ok.isShown()) {
                ok.performClick();
            }
            // Idling lets the click's consequences run before the next round checks the cart
            // again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShopRun.waitUntil("the shirt in the backend's cart", () -> cart().contains("\"1009\""));
        // The cross-selling sheet is found by its fragment tag; it is cast to a DialogFragment
        // below so its dialog's product list can be read.
        ShopRun.waitUntil("go-to-cart sheet", () -> controller.get().getSupportFragmentManager().findFragmentByTag("PdpAddToCartCrossSelling") != null);
        // The cart reached the engine, whose picks for it (the other shirts) the sheet shows.
        ShopRun.waitUntil("the engine got the cart", () -> ShopRun.predict().received().stream()
                .anyMatch(t -> String.valueOf(t.get("ca")).contains("i:1009")));
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PdpAddToCartCrossSelling");
        ShopRun.waitUntil("the other shirts", () -> new HashSet<>(prices(sheet.getDialog().findViewById(R.id.pdp_cross__productlist)))
                .equals(new HashSet<>(Arrays.asList("34.95 €", "39.95 €"))));
    }

    @Test
    public void reviewsTabShowsTheCustomersReviews() throws Exception {
        // The regex accepts either of two review texts, so the order in which reviews are shown
        // does not matter.
        ActivityController<ShopActivity> controller = productPage("oxford");
        ShopRun.click(controller, R.id.pdp_product_reviews_btn);
        ShopRun.waitFor(controller, PdpDetailsMainFragment.class);
        ShopRun.waitUntil("the shirt's reviews", () -> ShopRun.texts(controller.get().findViewById(R.id.fragment_container)).toString()
                .matches(".*(Nice, but runs a little small\\.|Great quality, fits perfectly\\.).*"));
        // Its five reviews: two of 5 stars, two of 4, one of 3.
        ShopRun.waitUntil("the star breakdown", () -> starRows(controller.get().findViewById(R.id.fragment_container)).equals(Arrays.asList(
                "5 stars: 2 votes", "4 stars: 2 votes", "3 stars: 1 votes", "2 stars: 0 votes", "1 star: 0 votes")));
    }

    @Test
    public void sizeChartLinkOpensTheProductsSizeTable() throws Exception {
        // The size chart is reached through the details tab. Its WebView has to load a URL ending
        // in the product id 1009 followed by 1.
        ActivityController<ShopActivity> controller = productPage("oxford");
        ShopRun.click(controller, R.id.pdp_product_details_btn);
        ShopRun.waitFor(controller, PdpDetailsMainFragment.class);
        ShopRun.click(controller, R.id.pdp_sizechart);
        ShopRun.waitFor(controller, SizeChartFragment.class);
        WebView web = (WebView) findFirst(controller.get().findViewById(R.id.fragment_container), WebView.class);
        // String.valueOf turns a URL that is not yet loaded into "null", so the poll simply keeps
        // waiting instead of throwing.
        ShopRun.waitUntil("size chart page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/cms/size_chart/1009/1"));
    }

    @Test
    public void shareButtonSendsTheProductLinkToTheChosenApp() throws Exception {
        // A single activity that accepts plain-text ACTION_SEND is registered, so the share
        // chooser must list exactly that one app.
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
        sendText.addCategory(Intent.CATEGORY_DEFAULT);
        sendText.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(messenger, sendText);
        ActivityController<ShopActivity> controller = productPage("oxford");
        ShopRun.click(controller, R.id.pdp_share_btn);
        ShopRun.waitUntil("share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView apps = (ListView) findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(1, apps.getAdapter().getCount());
        apps.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is taken from the activity's shadow. It must target the registered
        // component and carry a product link on the test backend.
        Intent sent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(messenger, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("http://127.0.0.1:" + ShopRun.backend().getPort() + "/p/1009"));
    }

    // ---- helpers ----

    /** From the start to the search tab, where the term is typed and submitted. */
    private static ActivityController<ShopActivity> searchFor(String term) throws Exception {
        // Returns straight after submitting; callers wait for whatever page they expect.
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.tab_cat_search);
        ShopRun.waitFor(controller, Search2MainFragment.class);
        SearchView searchView = controller.get().findViewById(R.id.search2_search_view);
        searchView.requestFocus();
        searchView.setQuery(term, true);
        return controller;
    }

    /**
     * Returns once the product list shows at least one price, so callers can read or click the
     * results right away.
     */
    private static ActivityController<ShopActivity> resultsFor(String term) throws Exception {
        ActivityController<ShopActivity> controller = searchFor(term);
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        ShopRun.waitUntil("results", () -> !prices(controller).isEmpty());
        return controller;
    }

    /** Searches the term and opens the first product of the results. */
    private static ActivityController<ShopActivity> productPage(String term) throws Exception {
        // Assumes the first result is laid out, because findViewHolderForAdapterPosition(0) is
        // dereferenced directly.
        ActivityController<ShopActivity> controller = resultsFor(term);
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShopRun.waitFor(controller, Pdp2MainFragment.class);
        // The page text is lowercased and compared with the term as given, so terms must be passed
        // in lower case, for example "oxford" matching "Oxford shirt".
        ShopRun.waitUntil("product details", () -> ShopRun.texts(controller.get().findViewById(R.id.fragment_container)).toString().toLowerCase().contains(term));
        return controller;
    }

    /** The prices of the product tiles, in list order. */
    private static List<String> prices(ActivityController<ShopActivity> controller) {
        // A RecyclerView has views only for its laid-out items, so prices of off-screen tiles are
        // not included.
        return prices(controller.get().findViewById(R.id.recyclerView));
    }

    private static List<String> prices(View root) {
        List<String> prices = new ArrayList<>();
        // The return value of texts is discarded; the prices are gathered by the separate tree
        // walk below.
        ShopRun.texts(root);
        collectPrices(root, prices);
        return prices;
    }

    /** Scrolls the page's list to its end: whether the text is shown then. */
    private static boolean scrolledTo(View page, String text) {
        // Uses the first RecyclerView found depth-first. The scroll is skipped when there is no
        // adapter or it is empty, and the text is then checked as the page stands.
        RecyclerView list = (RecyclerView) findFirst(page, RecyclerView.class);
        if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        ShopRun.texts(page);
        return ShopRun.withText(page, text) != null;
    }

    /** The product details' own list. */
    private static RecyclerView pdp(ActivityController<ShopActivity> controller) {
        // Returns null whenever the shown fragment is anything other than the product details
        // page.
        Fragment shown = ShopRun.shown(controller.get());
        return shown instanceof Pdp2MainFragment ? ((Pdp2MainFragment) shown).getMainRecyclerView() : null;
    }

    /** The prices of a list's product rows of one kind (their tag), scrolling through the list. */
    private static List<String> rowPrices(RecyclerView list, String tag) {
        List<String> prices = new ArrayList<>();
        // Every adapter position is scrolled into view in turn, so its view holder exists when it
        // is read. Positions whose holder is still missing are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShopRun.texts(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Rows are told apart by the tag on their item view. Only rows with the matching tag
            // add their prices.
            if (row != null && tag.equals(row.itemView.getTag())) {
                collectPrices(row.itemView, prices);
            }
        }
        return prices;
    }

    /** Opens the product row of this kind showing this price. */
    private static void openRow(RecyclerView list, String tag, String price) {
        // Uses the same scan as rowPrices but stops at the first matching row. The row cannot be
        // null at the click, because prices is filled only for a non-null row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShopRun.texts(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            List<String> prices = new ArrayList<>();
            if (row != null && tag.equals(row.itemView.getTag())) {
                collectPrices(row.itemView, prices);
            }
            if (prices.contains(price)) {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no row of that kind shows the price, for example when the engine's
        // products have not arrived.
        throw new AssertionError("no " + tag + " row at " + price);
    }

    /** The texts of the product list's marked sub-category chips. */
    private static List<String> markedChips(ActivityController<ShopActivity> controller) {
        // Only direct children of the chip list are checked, and only ToggleButtons in the checked
        // state are counted. If the list is missing, the result is empty.
        List<String> marked = new ArrayList<>();
        RecyclerView chips = controller.get().findViewById(R.id.subcategoriesRV);
        ShopRun.texts(chips);
        for (int i = 0; chips != null && i < chips.getChildCount(); i++) {
            if (chips.getChildAt(i) instanceof ToggleButton && ((ToggleButton) chips.getChildAt(i)).isChecked()) {
                marked.add(((ToggleButton) chips.getChildAt(i)).getText().toString());
            }
        }
        return marked;
    }

    /** The reviews' star rows, top down, as "label: votes". */
    private static List<String> starRows(View root) {
        List<String> rows = new ArrayList<>();
        ShopRun.texts(root);
        collectStarRows(root, rows);
        return rows;
    }

    private static void collectStarRows(View view, List<String> rows) {
        // A row is a visible label with this id. Its vote count is read from the label's parent,
        // so the label and the count must share a parent.
        if (view != null && view.getVisibility() == View.VISIBLE && view.getId() == R.id.pdp_rating_stars_lab) {
            TextView votes = ((View) view.getParent()).findViewById(R.id.pdp_stars_votes_txt);
            rows.add(((TextView) view).getText() + ": " + votes.getText());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectStarRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static void collectPrices(View view, List<String> prices) {
        // Unlike the star rows, prices are collected regardless of visibility, in depth-first
        // order. The search does not go below a matching view.
        if (view != null && view.getId() == R.id.actual_price) {
            prices.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPrices(((ViewGroup) view).getChildAt(i), prices);
            }
        }
    }

    /** The user's cart as the backend keeps it. */
    private static String cart() throws Exception {
        // The user token is read from the app's preferences. If it is absent, the URL carries the
        // text "null".
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE)
                .getString("key_user_token", null);
        URL url = new URL("http://127.0.0.1:" + ShopRun.backend().getPort() + "/restapi/v5/cart?user_token=" + token);
        // The \A delimiter makes the whole response a single token. An empty body returns "", and
        // try-with-resources closes the stream.
        try (Scanner in = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** Clicks the text view showing exactly this text (or its nearest clickable parent); false if none is shown. */
    private static boolean clickText(View root, String text) {
        // Climbs from the matching view to its nearest clickable ancestor. If none is clickable,
        // the climb ends at the top View and clicks that.
        View found = ShopRun.withText(root, text);
        while (found != null && !found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        if (found == null) {
            return false;
        }
        found.performClick();
        return true;
    }


    /**
     * Searches pre-order, depth-first, with the root included, and returns the first view that is
     * an instance of the given type.
     */
    private static View findFirst(View view, Class<?> kind) {
        if (kind.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The search screen's current page if it is of this kind, else null. */
    private static View page(ActivityController<ShopActivity> controller, Class<?> kind) {
        // The search screen shows its current page as the first child of its container. A missing
        // or empty container counts as no page.
        ViewGroup container = controller.get().findViewById(R.id.search2_main_container);
        View page = container == null || container.getChildCount() == 0 ? null : container.getChildAt(0);
        return kind.isInstance(page) ? page : null;
    }
}
