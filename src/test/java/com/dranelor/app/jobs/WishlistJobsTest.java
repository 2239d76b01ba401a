/*
 * Drives the app from its launcher, through ShopRun, as a guest would: it reaches home, searches
 * "shirt", toggles the heart on product tiles it finds by their price, and then opens the wishlist
 * tab. After each heart click it asks the stub backend over HTTP how many wishlist items it holds,
 * rather than trusting the screen. The tile and rows helpers walk the children of a RecyclerView
 * only after ShopRun.texts has measured and laid out the window, since the rows exist only once
 * laid out. The wishlist helper reads the guest token the app saved in its preferences, so the
 * backend call sees the same user the app does.
 */
package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;
import com.dranelor.app.feature.wishlist.presentation.WishListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** From the app's start: the heart on the product tiles and the wishlist tab, for a guest. */
@RunWith(RobolectricTestRunner.class)
public class WishlistJobsTest {

    /**
     * Tiles are matched on their actual_price text, so these strings must equal it exactly, space
     * and euro sign included.
     */
    private static final String OXFORD = "29.95 \u20ac";
    private static final String LINEN = "39.95 \u20ac";

    @Test
    public void heartsOnTheTilesFillTheGuestsWishlistTab() throws Exception {
        // Passes the onboarding with its go-directly button and waits until the home fragment is
        // shown.
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        ShopRun.click(c, R.id.tab_cat_search);
        ShopRun.waitFor(c, Search2MainFragment.class);
        SearchView search = c.get().findViewById(R.id.search2_search_view);
        search.requestFocus();
        // The second argument submits the query, which is what replaces the search screen with the
        // product list.
        search.setQuery("shirt", true);
        ShopRun.waitFor(c, ProductList2Fragment.class);
        // The tiles show no names: the Oxford shirt sells at 29.95, the linen shirt at 39.95.
        ShopRun.waitUntil("shirts listed", () -> tile(c, OXFORD) != null && tile(c, LINEN) != null);

        // Each click toggles the heart, so these two add both shirts and the third click on the
        // Oxford shirt removes it again.
        tile(c, OXFORD).findViewById(R.id.like_btn).performClick();
        tile(c, LINEN).findViewById(R.id.like_btn).performClick();
        ShopRun.waitUntil("both kept by the shop", () -> wishlist().size() == 2);
        tile(c, OXFORD).findViewById(R.id.like_btn).performClick();
        ShopRun.waitUntil("one left in the shop", () -> wishlist().size() == 1);
        // Only the linen shirt may remain, and the test expects the backend to list it under this
        // product id.
        assertEquals("1011", wishlist().get(0).getAsJsonObject().get("product_id").getAsString());

        ShopRun.click(c, R.id.tab_wish_list_container);
        ShopRun.waitFor(c, WishListFragment.class);
        // Its rows (recommendations follow them).
        ShopRun.waitUntil("the linen shirt alone on the wishlist tab", () -> rows(c).equals(Collections.singletonList("Linen shirt")));
        // The tab's badge counts the wishlist's items: two added and one removed leaves 1.
        TextView badge = c.get().findViewById(R.id.wish_list_item_amount);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
    }

    /** The product names of the wishlist's own rows. */
    private static List<String> rows(ActivityController<ShopActivity> c) {
        List<String> names = new ArrayList<>();
        // Searched within the shown fragment's view, so the product list's recycler view of the
        // same id is not picked up instead.
        ViewGroup list = ShopRun.shown(c.get()).getView().findViewById(R.id.recyclerView);
        // Called only to measure and lay out the window at 1080 by 1920, so the list has bound its
        // children; the returned texts are not needed here.
        ShopRun.texts(list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Rows without a remove block, such as the recommendations below the items, are
            // skipped.
            if (list.getChildAt(i).findViewById(R.id.item_remove_block) != null) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.product_name)).getText().toString());
            }
        }
        return names;
    }

    /** The shown product tile selling at this price, or null. */
    private static View tile(ActivityController<ShopActivity> c, String price) {
        ViewGroup list = c.get().findViewById(R.id.recyclerView);
        // Before the product list appears there is no list; returning null lets waitUntil keep
        // polling.
        if (list == null) {
            return null;
        }
        ShopRun.texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            TextView actual = tile.findViewById(R.id.actual_price);
            // Children without a like button or price text are not product tiles and are passed
            // over.
            if (tile.findViewById(R.id.like_btn) != null && actual != null && price.contentEquals(actual.getText())) {
                return tile;
            }
        }
        return null;
    }

    /** The guest's wishlist items as the backend keeps them. */
    private static JsonArray wishlist() throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE)
                .getString("key_user_token", null);
        URL url = new URL("http://127.0.0.1:" + ShopRun.backend().getPort() + "/restapi/v5/wishlist?user_token=" + token);
        // The "\A" delimiter makes next() return the whole response body as one token.
        try (Scanner in = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(in.next()).getAsJsonObject().getAsJsonArray("items");
        }
    }
}
