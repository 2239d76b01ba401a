/*
 * Recognizes product-list URLs (trend products, top deals, "event/<id>" and "category/<id>" with
 * an optional "?sort=" query) and turns them into a ProductList2Fragment argument Bundle. The is*
 * predicates run the ID parsers themselves, so a URL counts as supported only if its ID can be
 * extracted. parseUrl checks trend products, then events, then categories, and has no branch for
 * top deals, so such a URL yields null from it.
 */
package com.dranelor.app.utils.productlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.model.home.Navigation;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.model.GenderUtils;

import timber.log.Timber;

/**
 * KISS parser
 * */
public class ProductListNavigationParser {
    private static final String TOP_DEALS_KEY = "topdeals";
    private static final String TREND_PRODUCTS_KEY = "trendproducts";
    private static final String EVENT_KEY = "event/";
    private static final String CATEGORY_KEY = "category";

    private static boolean isTrendProducts(@Nullable String url) {
        return url != null && url.equals(TREND_PRODUCTS_KEY);
    }

    private static boolean isTopDeal(@Nullable String url) {
        return url != null && url.equals(TOP_DEALS_KEY);
    }

    /**
     * Needs the "event/" prefix and an ID after it; for "event/" alone, parseIdFromPath logs,
     * asserts and returns null, so this returns false.
     */
    private static boolean isEvent(@Nullable String url) {
        return url != null && url.startsWith(EVENT_KEY) && parseIdFromPath(url) != null;
    }

    /**
     * parseCategoryId also requires the URL to start with "category", so in effect this is a
     * prefix check too. "category/?sort=x" counts as a category, because its parsed ID is the
     * empty string rather than null.
     */
    private static boolean isCategory(@Nullable String url) {
        return url != null && url.contains(CATEGORY_KEY) && parseCategoryId(url) != null;
    }

    public static boolean isSupportedProductListUrl(@Nullable String url) {
        return isTrendProducts(url)
                || isTopDeal(url)
                || isEvent(url)
                || isCategory(url);
    }

    @Nullable
    public static String toUrl(@NonNull Navigation navigation) {
        if (navigation.getSourceUrl() != null) {
            return navigation.getSourceUrl();
        }

        return navigation.getRoute();
    }

    public static @Nullable
    Bundle parseUrl(@Nullable String url, @Nullable String title) {
        return parseUrl(url, title, false);
    }

    public static @Nullable
    Bundle parseUrl(@Nullable String url, @Nullable String title, boolean gotoProduct) {

        Bundle bundle = null;

        if (isTrendProducts(url)) {
            // The trend list is built for the user's stored gender preference, not from anything
            // in the URL.
            Gender gender = GenderUtils.getGenderPreference();
            bundle = ProductList2Fragment.toBundle(new ProductListInfo.Trend(gender.getValue(), title), gotoProduct);
        } else if (isEvent(url)) {
            String id = parseIdFromPath(url);
            if (id == null) {
                String msg = "Failed to parse Event";
                Timber.e(msg);
                return null;
            }
            bundle = ProductList2Fragment.toBundle(new ProductListInfo.Event(id, title), gotoProduct);
        } else if (isCategory(url)) {
            String id = parseCategoryId(url);
            // An empty ID, as in "category/?sort=x", triggers an assertion and a log entry and
            // leaves the bundle null.
            if (!TextUtils.isEmpty(id)) {
                String query = getPathParametersString(url);
                // For "category/42?sort=price" the query is "sort=price" and the filter becomes
                // "price".
                String filter = parseSpecialFilter(query);
                bundle = ProductList2Fragment.toBundle(new ProductListInfo.Category.Builder(id)
                        .title(title).specialFilter(filter).build(), gotoProduct);
            } else {
                String msg = "Something wrong with category url: " + url;
                Assert._assert(msg);
                Timber.e("Failed to parse category url %s", url);
            }
        }

        return bundle;
    }

    /**
     * Parses category id from url
     */
    public static @Nullable
    String parseCategoryId(@Nullable String url) {
        // The prefix test has no slash, so "categoryX/5" is also accepted and yields "5".
        if (url == null || !url.startsWith(CATEGORY_KEY)) {
            return null;
        }

        try {
            // Whitespace is removed before splitting. For "category/42?sort=new", the second
            // slash-separated part is "42?sort=new", which is cut at "?" to "42". A URL with no
            // slash throws ArrayIndexOutOfBoundsException, which the catch turns into null.
            url = url.replaceAll("\\s+", "");
            String path = url.split("/")[1];
            String[] strings = path.split("\\?");
            // Splitting "?" alone returns an empty array, and this guard then keeps the path
            // unchanged instead of indexing it.
            if (strings.length > 0) {
                path = strings[0];
            }
            return path;
        } catch (RuntimeException ignored) {

        }

        return null;
    }

    private static @Nullable
    String parseIdFromPath(@Nullable String url) {
        if (url == null || !url.contains("/")) {
            return null;
        }

        // The query and all whitespace are removed first, so "event/ 77?sort=x" becomes
        // "event/77", giving the ID "77".
        url = url.replaceAll("\\s+", "").split("\\?")[0];
        String id = null;
        String[] components = url.split("/");
        if (components.length >= 2) {
            id = components[1];
        } else {
            String msg = "wrong event data format : " + url;
            Timber.e(msg);

            Assert._assert(msg);
        }

        return id;
    }

    /**
     * Extracts special filter value from query parameters
     */
    public static @Nullable
    String parseSpecialFilter(@Nullable String filters) {
        // Accepts only strings starting with "sort". "sort=price" gives "price", and "sort=a=b"
        // gives "a". A bare "sort" has no second part, so the index error is caught and the result
        // is null.
        if (filters == null || !filters.startsWith("sort")) {
            return null;
        }

        try {
            String[] parts = filters.split("=");
            return parts[1];
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Extracts query parameters from path
     * */
    public static @Nullable
    String getPathParametersString(@Nullable String url) {
        // Returns the text between the first and second "?". A url ending in "?" gives an
        // empty string.
        return url != null && url.contains("?") ? url.split("\\?", -1)[1] : null;
    }
}
