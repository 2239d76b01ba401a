/*
 * Maps in-app link paths to ShopActivity intents. Each method, registered through
 * InternalDeepLink, puts a DeeplinkTarget and any path ID into extras and sets the reorder flag
 * and the deeplink action. DeeplinkResolver.tryResolve later reads these on ShopActivity, so the
 * extra keys, enum values and action must match what it expects. Placeholders in braces arrive in
 * the parameters Bundle under the same names.
 */
package com.dranelor.app.feature.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.navigation.ActiveHomeTab;

public class InternalDeeplinkInterceptor {
    /**
     * setFlags replaces any earlier flags. REORDER_TO_FRONT brings an existing ShopActivity to the
     * top of its task instead of creating another one.
     */
    @InternalDeepLink("/cart")
    public static Intent intentForCart(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.CART)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    @InternalDeepLink("/wishlist")
    public static Intent intentForWishlist(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.WISHLIST)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    /**
     * The plain start link opens home with the DEFAULT tab, and the next two links choose FOR_YOU
     * and SPECIAL. DeeplinkResolver.goToHome hands that tab to ShopActivity.
     */
    @InternalDeepLink("/start")
    public static Intent intentForHome(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.HOME)
                .putExtra(DeeplinkResolver.HOME_TAB, ActiveHomeTab.DEFAULT)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    @InternalDeepLink("/foryou")
    public static Intent intentForHomeForYou(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.HOME)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra(DeeplinkResolver.HOME_TAB, ActiveHomeTab.FOR_YOU)
                .setAction(DeeplinkResolver.ACTION);
    }

    @InternalDeepLink("/specialevent")
    public static Intent intentForHomeSpecial(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.HOME)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra(DeeplinkResolver.HOME_TAB, ActiveHomeTab.SPECIAL)
                .setAction(DeeplinkResolver.ACTION);
    }

    /**
     * The getString key must equal the placeholder name in the annotation; a different key makes
     * getString return null and the product ID extra empty.
     */
    @InternalDeepLink("/product/{productId}")
    public static Intent intentForProductId(Context context, Bundle parameters) {
        final String productId = parameters.getString("productId");
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.PRODUCT)
                .putExtra(DeeplinkResolver.PRODUCT_ID, productId)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    /**
     * Example: a link to /orderDetails/A17 yields an ORDER_ID extra of "A17", which the resolver
     * passes to openOrderDetailsScreen.
     */
    @InternalDeepLink("/orderDetails/{orderId}")
    public static Intent intentForOrderDetail(Context context, Bundle parameters) {
        final String orderId = parameters.getString("orderId");
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.ORDER_DETAIL)
                .putExtra(DeeplinkResolver.ORDER_ID, orderId)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    /**
     * The resolver turns a category ID into a ProductListInfo.Category and an event ID into a
     * ProductListInfo.Event before opening the product list.
     */
    @InternalDeepLink("/category/{categoryId}")
    public static Intent intentForCategory(Context context, Bundle parameters) {
        final String categoryId = parameters.getString("categoryId");
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.CATEGORY)
                .putExtra(DeeplinkResolver.CATEGORY_ID, categoryId)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    @InternalDeepLink("/event/{eventId}")
    public static Intent intentForEvent(Context context, Bundle parameters) {
        final String eventId = parameters.getString("eventId");
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.EVENT)
                .putExtra(DeeplinkResolver.EVENT_ID, eventId)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    /**
     * The voucherId placeholder is stored under VOUCHER_HASH, which goToVoucher reads and then
     * removes from the intent.
     */
    @InternalDeepLink("/voucher/{voucherId}")
    public static Intent intentForVoucher(Context context, Bundle parameters) {
        final String eventId = parameters.getString("voucherId");
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.VOUCHER)
                .putExtra(DeeplinkResolver.VOUCHER_HASH, eventId)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    /**
     * Account and trending links carry no ID; the resolver calls the profile tab or the trend list
     * directly.
     */
    @InternalDeepLink("/account")
    public static Intent intentForMyAccount(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.ACCOUNT)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }

    @InternalDeepLink("/trending")
    public static Intent intentForTrending(Context context, Bundle parameters) {
        return new Intent(context, ShopActivity.class)
                .putExtra(DeeplinkResolver.TARGET, DeeplinkTarget.TRENDING)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .setAction(DeeplinkResolver.ACTION);
    }
}
