/*
 * Maps incoming web URL paths, matched by the @WebDeepLink patterns, to Intents that open either
 * the shop screen or the payment web view. Each method gets the path and query values in a Bundle
 * keyed by placeholder or parameter name, and builds its Intent with no other side effects. The
 * shop routes put a DeeplinkTarget under "deeplink_target", set the "action_deeplink" action and
 * reorder an existing ShopActivity to the front. The product and search routes fall back to a bare
 * ShopActivity Intent when their value is missing.
 */
package com.dranelor.app.feature.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dranelor.app.activity.checkout.WebViewPaymentActivity;
import com.dranelor.app.feature.main.ShopActivity;

public class WebDeeplinkInterceptor {

    /**
     * Catch-all for paths of one to four segments; the segment values are ignored and the target
     * is always DEFAULT.
     */
    @WebDeepLink({
            "/{p1}",
            "/{p1}/{p2}",
            "/{p1}/{p2}/{p3}",
            "/{p1}/{p2}/{p3}/{p4}"})
    public static Intent intentForAll(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra("deeplink_target", DeeplinkTarget.DEFAULT)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction("action_deeplink");
    }

    @WebDeepLink("/checkout/cart")
    public static Intent intentForCart(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra("deeplink_target", DeeplinkTarget.CART)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction("action_deeplink");
    }

    @WebDeepLink("/dranelor-wishlist")
    public static Intent intentForWishlist(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra("deeplink_target", DeeplinkTarget.WISHLIST)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction("action_deeplink");
    }

    @WebDeepLink("/{productSlug}.html")
    public static Intent intentForProductId(
            Context context,
            final Bundle parameters) {

        // The value matched by {productSlug} is reduced to a product id by DeeplinkUtils.
        final String productId = DeeplinkUtils.getProductIdFromSlug(parameters.getString("productSlug"));

        // A null or empty id yields a plain ShopActivity Intent with no target, extras, flags or
        // action.
        if (TextUtils.isEmpty(productId)) {
            return new Intent(context, ShopActivity.class);
        }

        return new Intent(context, ShopActivity.class)
                .putExtra("deeplink_target", DeeplinkTarget.PRODUCT)
                .putExtra("deeplink_product_id", productId)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction("action_deeplink");
    }

    @WebDeepLink("/catalogsearch/result")
    public static Intent intentForSearch(Context context, final Bundle parameters) {
        // "q" is the search URL's query parameter; when it is null or empty the route falls back
        // the same way as the product route.
        final String searchQuery = parameters.getString("q");
        if (TextUtils.isEmpty(searchQuery)) {
            return new Intent(context, ShopActivity.class);
        }
        return new Intent(context, ShopActivity.class)
                .putExtra("deeplink_target", DeeplinkTarget.SEARCH)
                .putExtra("deeplink_search_query", searchQuery)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction("action_deeplink");
    }

    /**
     * Routes the payment success redirect back to the payment web view.
     */
    @WebDeepLink("/adyen/process/success")
    public static Intent intentForPaymentSuccess(Context context, final Bundle parameters) {
        Intent intent = new Intent(context, WebViewPaymentActivity.class);
        if (parameters != null) {
            // Copies every redirect parameter into the extras, so the payment activity receives
            // all values from the success URL.
            intent.putExtras(parameters);
        }
        // If a WebViewPaymentActivity is already in the task, CLEAR_TOP finishes the activities
        // above it and reuses it, rather than stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        return intent;
    }


}
