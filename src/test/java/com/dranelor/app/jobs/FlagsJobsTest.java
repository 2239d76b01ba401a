/*
 * Checks that each remote-config flag read through system properties changes the app's screens:
 * the home variant and its tab name, recommendations on the search no-result page, the new label
 * on product tiles and the salutation picker in checkout. Each test sets remoteconfig.<key> before
 * the screen it affects is built, by launching, recreating or searching again after the change.
 * clearFlags removes every such property after each test, so none leaks into the next test in the
 * same JVM. Views are found through ShopRun and the small helpers at the end.
 */
package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.feature.cart.presentation.CartFragment;
import com.dranelor.app.feature.home3.presentation.Home3MainFragment;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;
import com.dranelor.app.feature.search2.presentation.Search2NoResultView;
import com.dranelor.app.service.ApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * From the app's start: each remote-config flag the code reads switches what it switches. The
 * Remote Config stand-in reads the flag from the system property remoteconfig.&lt;key&gt;; unset it
 * reads false (Home2, "For you", no recommendations on the no-result page, no "new" label).
 */
@RunWith(RobolectricTestRunner.class)
public class FlagsJobsTest {

    @After
    public void clearFlags() {
        // The list must cover each key a test sets; a key missing here would stay set for the
        // tests after it.
        for (String key : new String[] {"new_home", "discover_tab", "with_empty_search_recommendations",
                "product_list_with_new_label", "android_show_salutation"}) {
            System.clearProperty("remoteconfig." + key);
        }
    }

    /** new_home opens Home3 (every other test shows Home2 without it); discover_tab renames its personal tab. */
    @Test
    public void newHomeOpensHome3AndDiscoverTabRenamesItsPersonalTab() throws Exception {
        ActivityController<ShopActivity> c = HomeJobsTest.launchToNewHome();
        // Without discover_tab, the personal tab reads For you.
        ShopRun.waitUntil("'For you' tab", () -> ShopRun.texts(ShopRun.root(c)).contains("For you"));
        assertFalse(ShopRun.texts(ShopRun.root(c)).contains("Discover"));

        System.setProperty("remoteconfig.discover_tab", "true");
        // Recreating rebuilds the activity, so the home reads the flag set after launch.
        c.recreate();
        ShopRun.waitFor(c, Home3MainFragment.class);
        ShopRun.waitUntil("'Discover' tab", () -> ShopRun.texts(ShopRun.root(c)).contains("Discover"));
        assertFalse(ShopRun.texts(ShopRun.root(c)).contains("For you"));
    }

    /** with_empty_search_recommendations: the no-result page shows recommended products only with the flag. */
    @Test
    public void emptySearchRecommendationsShowOnTheNoResultPageOnlyWithTheFlag() throws Exception {
        // Set before launch, so the first no-result page sees it.
        System.setProperty("remoteconfig.with_empty_search_recommendations", "true");
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        ShopRun.click(c, R.id.tab_cat_search);
        ShopRun.waitFor(c, Search2MainFragment.class);
        search(c, "xyzzy");
        // Recommendations count as shown once the personal container holds at least one visible
        // price.
        ShopRun.waitUntil("recommended products", () -> noResultPage(c) != null
                && !prices(noResultPage(c).findViewById(R.id.search_noresult_personal_container)).isEmpty());

        // Cleared without restarting the app, so the next no-result page must read the flag again.
        System.clearProperty("remoteconfig.with_empty_search_recommendations");
        SearchView search = c.get().findViewById(R.id.search2_search_view);
        // Clearing the query leaves the no-result page, so a new one is built for the second term.
        search.setQuery("", false);
        ShopRun.waitUntil("no-result page left", () -> noResultPage(c) == null);
        search(c, "plugh");
        ShopRun.waitUntil("no-result page", () -> noResultPage(c) != null);
        // The prediction service must have received the term, so the empty check below runs after
        // its answer can arrive.
        ShopRun.waitUntil("the engine asked", () -> ShopRun.predict().received().stream()
                .anyMatch(t -> "plugh".equals(t.get("q"))));
        // Nothing shows when the engine's answer arrives.
        long end = System.currentTimeMillis() + 2000;
        // Drains the looper every 50 ms for two seconds, checking on each pass that the personal
        // container stays empty.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            assertEquals(0, ((ViewGroup) noResultPage(c).findViewById(R.id.search_noresult_personal_container)).getChildCount());
        }
    }

    /** product_list_with_new_label: tiles of products of the last 15 days carry the "new" label, only with the flag. */
    @Test
    public void newLabelMarksTheRecentProductsOnlyWithTheFlag() throws Exception {
        // Flag unset: all three shirt tiles show no label.
        assertEquals("[false, false, false]", labelled(shirts(ShopRun.launchToHome())).toString());
        System.setProperty("remoteconfig.product_list_with_new_label", "true");
        // The app started again opens the home at once.
        ActivityController<ShopActivity> again = ShopRun.launch();
        ShopRun.waitFor(again, Home2MainFragment.class);
        // Oxford (7 days) and Linen shirt (2 days) are new, the flannel shirt (30 days) is not.
        assertEquals(2, labelled(shirts(again)).stream().filter(Boolean::booleanValue).count());
    }

    /** android_show_salutation: the checkout's address cards are the ones with the salutation picker. */
    @Test
    public void showSalutationPutsTheSalutationPickerOnTheAddressCards() throws Exception {
        System.setProperty("remoteconfig.android_show_salutation", "true");
        // Reuses the cart tests' path to a logged-in checkout on the address step.
        ActivityController<CheckoutActivity> checkout = CartJobsTest.openCheckoutLoggedIn("salutation@shop.example", null);
        ShopRun.waitUntil("salutation picker", () -> {
            Spinner prefix = checkout.get().findViewById(R.id.sub_checkout_address_generic_prefix_spn);
            // A picker with at least one entry counts as present.
            return prefix != null && prefix.getAdapter() != null && prefix.getAdapter().getCount() > 0;
        });
    }

    // ---- helpers ----

    /** From the home, the search tab's results for "shirt". */
    private static ActivityController<ShopActivity> shirts(ActivityController<ShopActivity> c) throws Exception {
        // Ends on the product list once exactly three tiles with a label view are attached.
        ShopRun.click(c, R.id.tab_cat_search);
        ShopRun.waitFor(c, Search2MainFragment.class);
        search(c, "shirt");
        ShopRun.waitFor(c, ProductList2Fragment.class);
        ShopRun.waitUntil("three shirts", () -> labelled(c).size() == 3);
        return c;
    }

    private static void search(ActivityController<ShopActivity> c, String term) throws Exception {
        SearchView search = c.get().findViewById(R.id.search2_search_view);
        // Focuses the view, submits the query, then drains the looper so the search runs.
        search.requestFocus();
        search.setQuery(term, true);
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static Search2NoResultView noResultPage(ActivityController<ShopActivity> c) {
        ViewGroup container = c.get().findViewById(R.id.search2_main_container);
        // The page is the container's first child; anything else, or an empty or missing
        // container, gives null.
        View page = container == null || container.getChildCount() == 0 ? null : container.getChildAt(0);
        return page instanceof Search2NoResultView ? (Search2NoResultView) page : null;
    }

    /** For each product tile of the shown list, whether its "new" label shows. */
    private static List<Boolean> labelled(ActivityController<ShopActivity> c) {
        // Tiles without a label view are skipped, so the list holds one entry for each attached
        // tile that has one.
        List<Boolean> labels = new ArrayList<>();
        ViewGroup list = c.get().findViewById(R.id.recyclerView);
        if (list != null) {
            ShopRun.texts(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View label = list.getChildAt(i).findViewById(R.id.product_new_label);
                if (label != null) {
                    labels.add(label.getVisibility() == View.VISIBLE);
                }
            }
        }
        return labels;
    }

    private static List<String> prices(View root) {
        List<String> prices = new ArrayList<>();
        ShopRun.texts(root);
        collectPrices(root, prices);
        return prices;
    }

    private static void collectPrices(View view, List<String> prices) {
        // A visible actual_price view is taken as a price and not searched further; other groups
        // are searched depth first.
        if (view != null && view.getId() == R.id.actual_price && view.isShown()) {
            prices.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPrices(((ViewGroup) view).getChildAt(i), prices);
            }
        }
    }
}
