/*
 * Interprets a banner's route string and navigates from it. Routes with the app's own scheme
 * become an ACTION_VIEW intent; "category/<digits>" and "event/<digits>" routes, optionally
 * followed by "?sort=<word>", open the product list screen, and any other route is ignored. The
 * carousel overload passes no banner, while the promo-banner overload forwards the banner into the
 * product list info.
 */
package com.dranelor.app.utils.productlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.feature.common.domain.model.PromoBannerEntity;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.model.home.MoodGraphicCarousel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used for handling banner's 'route' attributes
 * */
public class BannerRouteHelper {
    /**
     * Matches "category/", zero or more digits and an optional "?sort=word" suffix, so
     * "category/42?sort=price" matches but "category/abc" does not. Because the digits are
     * optional, "category/" alone also matches, with an empty ID.
     */
    private static final String PATTERN_CATEGORY = "^category/\\d*([?]sort=\\w*)?$";
    private static final String PATTERN_EVENT = "^event/\\d*([?]sort=\\w*)?$";

    private BannerRouteHelper() {

    }

    public static void navigateRoute(@NonNull Context context, @NonNull MoodGraphicCarousel carousel) {
        navigateRoute(context, carousel.getRoute(), null);
    }

    public static void navigateRoute(@NonNull Context context, @NonNull PromoBannerEntity banner) {
        navigateRoute(context, banner.getRoute(), banner);
    }

    /**
     * Navigates using provided route
     * */
    public static void navigateRoute(@NonNull Context context, @Nullable String route, @Nullable PromoBannerEntity banner) {
        if (TextUtils.isEmpty(route)) {
            return;
        }

        // Trimming first lets routes with surrounding whitespace still match the scheme check and
        // the anchored patterns.
        route = route.trim();

        // The scheme prefix check is case-sensitive. Such routes are handed to the system as a
        // view intent without pattern checks.
        if (route.startsWith("dranelor://")) {
            Uri uri = Uri.parse(route);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return;
        }

        // check 'category' pattern
        Pattern pattern = Pattern.compile(PATTERN_CATEGORY);
        Matcher matcher = pattern.matcher(route);
        if (matcher.matches()) {
            // Strips the prefix and any sort suffix, so "category/42?sort=price" yields "42". The
            // sort value is discarded.
            String categoryId = route.replaceAll("^category/", "").replaceAll("([?]sort=\\w*)?$", "");

            // Navigation happens only when the context is a ShopActivity; otherwise a matched
            // route returns without any effect.
            if (context instanceof ShopActivity) {
                Bundle args = ProductList2Fragment.toBundle(new ProductListInfo.Category.Builder(categoryId)
                        .showSubCategories().promoBanner(banner).build());
                ((ShopActivity) context).openProductsListScreen(args);
            }
            return;
        }

        // check 'event' pattern
        pattern = Pattern.compile(PATTERN_EVENT);
        matcher = pattern.matcher(route);
        if (matcher.matches()) {
            // Same extraction as for categories: "event/7?sort=new" yields "7".
            String eventId = route.replaceAll("^event/", "").replaceAll("([?]sort=\\w*)?$", "");

            if (context instanceof ShopActivity) {
                // The event info carries the banner but no title.
                Bundle args = ProductList2Fragment.toBundle(new ProductListInfo.Event(eventId, null, banner));
                ((ShopActivity) context).openProductsListScreen(args);
            }
            return;
        }

        // do not handle other urls
    }
}
