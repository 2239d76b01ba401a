package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.search2.presentation.Search2History;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;
import com.dranelor.app.feature.search2.presentation.Search2Suggestions;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs J20-J30: search, product lists with sort and filter, product details. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /** A device starts Picasso's manifest provider with the process; Robolectric starts providers only on demand. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void j20_typedQueryShowsSuggestionsSubmitOpensTheResultsAndIsKeptInTheHistory() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launchToHome();
        ShopRun.click(controller, R.id.tab_cat_search);
        ShopRun.waitFor(controller, Search2MainFragment.class);
        SearchView searchView = controller.get().findViewById(R.id.search2_search_view);
        searchView.requestFocus();
        searchView.setQuery("shirt", false);
        ShopRun.waitUntil("suggestions", () -> texts(page(controller, Search2Suggestions.class)).contains("Oxford shirt"));

        searchView.setQuery("shirt", true);
        ShopRun.waitFor(controller, ProductList2Fragment.class);
        ShopRun.waitUntil("the three shirts' prices", () -> texts(controller.get().findViewById(R.id.recyclerView)).containsAll(
                Arrays.asList("29.95 €", "34.95 €", "39.95 €")));

        controller.get().onBackPressed();
        ShopRun.waitFor(controller, Search2MainFragment.class);
        ShopRun.click(controller, R.id.search2_cancel_btn);
        controller.get().findViewById(R.id.search2_search_view).requestFocus();
        ShopRun.waitUntil("history", () -> texts(page(controller, Search2History.class)).contains("shirt"));
    }

    // ---- helpers ----

    /** The search screen's current page if it is of this kind, else null. */
    private static View page(ActivityController<ShopActivity> controller, Class<?> kind) {
        ViewGroup container = controller.get().findViewById(R.id.search2_main_container);
        View page = container == null || container.getChildCount() == 0 ? null : container.getChildAt(0);
        return kind.isInstance(page) ? page : null;
    }

    /** The texts of all shown text views under a view (laid out first). */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root != null) {
            root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.getRootView().layout(0, 0, 1080, 1920);
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
