/*
 * Resolves incoming link strings to handler methods through one fixed, ordered table of URI
 * patterns, each tied to an interceptor class and a method name. Web patterns repeat once per shop
 * host, with a placeholder catch-all for each path length from one to four segments. The dranelor
 * patterns appear twice, once with an empty host and once with host a. The lookup walks the table
 * from the top and stops at the first match, so list order decides which handler wins. The table
 * is built when the class loads, and nothing changes it through REGISTRY afterwards.
 */
package com.dranelor.app.feature.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Deep link registry for the app module.
 * 
 * This file registers all deep link URI patterns defined across:
 * - InternalDeeplinkInterceptor (dranelor://)
 * - WebDeeplinkInterceptor (https://)
 */
public final class DranelorDeeplinkModuleLoader implements Parser {

    /**
     * Every route this loader resolves is listed here: 240 entries in all. Web routes repeat for
     * 24 hosts: one testing host, 11 staging hosts and 12 www hosts. Each web group therefore has
     * 24 entries, or 48 where two paths are listed per host (search and cart, and the one-segment
     * catch-all paired with the .html product pattern). Together that gives 216 web entries. The
     * dranelor scheme adds the other 24.
     */
    public static final List<DeepLinkEntry> REGISTRY = Collections.unmodifiableList(Arrays.asList(
        // WebDeeplinkInterceptor.intentForAll - Catch-all (4-segment paths)
        new DeepLinkEntry("https://app-testing.shop-de.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-at.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-be.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-ch.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-co-uk.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-com.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-de.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-dk.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-es.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-fr.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-it.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-nl.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-se.example/{p1}/{p2}/{p3}/{p4}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForPaymentSuccess - Payment success callback
        new DeepLinkEntry("https://app-testing.shop-de.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-at.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-be.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-ch.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-co-uk.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-com.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-de.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-dk.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-es.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-fr.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-it.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-nl.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        new DeepLinkEntry("https://www.shop-se.example/adyen/process/success", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForPaymentSuccess"),
        // WebDeeplinkInterceptor.intentForAll - Catch-all (3-segment paths)
        new DeepLinkEntry("https://app-testing.shop-de.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-at.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-be.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-ch.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-co-uk.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-com.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-de.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-dk.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-es.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-fr.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-it.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-nl.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-se.example/{p1}/{p2}/{p3}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForSearch - Search results page
        new DeepLinkEntry("https://app-testing.shop-de.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        // WebDeeplinkInterceptor.intentForCart - Shopping cart page
        new DeepLinkEntry("https://app-testing.shop-de.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-at.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-at.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-be.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-be.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-ch.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-ch.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-co-uk.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-co-uk.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-com.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-com.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-de.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-de.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-dk.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-dk.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-es.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-es.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-fr.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-fr.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-it.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-it.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-nl.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-nl.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        new DeepLinkEntry("https://www.shop-se.example/catalogsearch/result", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForSearch"),
        new DeepLinkEntry("https://www.shop-se.example/checkout/cart", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForCart"),
        // InternalDeeplinkInterceptor.intentForCategory - Category page
        new DeepLinkEntry("dranelor://a/category/{categoryId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForCategory"),
        // InternalDeeplinkInterceptor.intentForEvent - Event page
        new DeepLinkEntry("dranelor://a/event/{eventId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForEvent"),
        // InternalDeeplinkInterceptor.intentForOrderDetail - Order detail page
        new DeepLinkEntry("dranelor://a/orderDetails/{orderId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForOrderDetail"),
        // InternalDeeplinkInterceptor.intentForProductId - Product detail page
        new DeepLinkEntry("dranelor://a/product/{productId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForProductId"),
        // InternalDeeplinkInterceptor.intentForVoucher - Voucher page
        new DeepLinkEntry("dranelor://a/voucher/{voucherId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForVoucher"),
        // WebDeeplinkInterceptor.intentForAll - Catch-all (2-segment paths)
        new DeepLinkEntry("https://app-testing.shop-de.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-at.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-be.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-ch.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-co-uk.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-com.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-de.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-dk.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-es.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-fr.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-it.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-nl.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        new DeepLinkEntry("https://www.shop-se.example/{p1}/{p2}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForWishlist - Wishlist page
        new DeepLinkEntry("https://app-testing.shop-de.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-at.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-be.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-ch.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-co-uk.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-com.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-de.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-dk.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-es.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-fr.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-it.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-nl.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        new DeepLinkEntry("https://www.shop-se.example/dranelor-wishlist", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForWishlist"),
        // InternalDeeplinkInterceptor.intentForMyAccount - My account dashboard
        new DeepLinkEntry("dranelor:///account", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForMyAccount"),
        // InternalDeeplinkInterceptor.intentForCart - Shopping cart page
        new DeepLinkEntry("dranelor:///cart", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForCart"),
        // InternalDeeplinkInterceptor.intentForHomeForYou - Home For You tab
        new DeepLinkEntry("dranelor:///foryou", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForHomeForYou"),
        // InternalDeeplinkInterceptor.intentForHomeSpecial - Home Special tab
        new DeepLinkEntry("dranelor:///specialevent", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForHomeSpecial"),
        // InternalDeeplinkInterceptor.intentForHome - Home screen
        new DeepLinkEntry("dranelor:///start", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForHome"),
        // InternalDeeplinkInterceptor.intentForTrending - Trending tab
        new DeepLinkEntry("dranelor:///trending", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForTrending"),
        // InternalDeeplinkInterceptor.intentForWishlist - Wishlist page
        new DeepLinkEntry("dranelor:///wishlist", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForWishlist"),
        // InternalDeeplinkInterceptor.intentForMyAccount - My account dashboard
        new DeepLinkEntry("dranelor://a/account", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForMyAccount"),
        // InternalDeeplinkInterceptor.intentForCart - Shopping cart page
        new DeepLinkEntry("dranelor://a/cart", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForCart"),
        // InternalDeeplinkInterceptor.intentForHomeForYou - Home For You tab
        new DeepLinkEntry("dranelor://a/foryou", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForHomeForYou"),
        // InternalDeeplinkInterceptor.intentForHomeSpecial - Home Special tab
        new DeepLinkEntry("dranelor://a/specialevent", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForHomeSpecial"),
        // InternalDeeplinkInterceptor.intentForHome - Home screen
        new DeepLinkEntry("dranelor://a/start", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForHome"),
        // InternalDeeplinkInterceptor.intentForTrending - Trending tab
        new DeepLinkEntry("dranelor://a/trending", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForTrending"),
        // InternalDeeplinkInterceptor.intentForWishlist - Wishlist page
        new DeepLinkEntry("dranelor://a/wishlist", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForWishlist"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://app-testing.shop-de.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        // WebDeeplinkInterceptor.intentForAll - Catch-all (1-segment paths)
        new DeepLinkEntry("https://app-testing.shop-de.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-at.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-be.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-ch.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-co-uk.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-com.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-dk.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-es.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-fr.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-it.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-nl.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://de.shop-app.staging.shop-se.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-at.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-at.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-be.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-be.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-ch.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-ch.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-co-uk.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-co-uk.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-com.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-com.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-de.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-de.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-dk.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-dk.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-es.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-es.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-fr.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-fr.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-it.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-it.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-nl.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-nl.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // WebDeeplinkInterceptor.intentForProductId
        new DeepLinkEntry("https://www.shop-se.example/{productSlug}.html", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForProductId"),
        new DeepLinkEntry("https://www.shop-se.example/{p1}", DeepLinkEntry.Type.METHOD, WebDeeplinkInterceptor.class, "intentForAll"),
        // InternalDeeplinkInterceptor.intentForCategory - Category page
        new DeepLinkEntry("dranelor:///category/{categoryId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForCategory"),
        // InternalDeeplinkInterceptor.intentForEvent - Event page
        new DeepLinkEntry("dranelor:///event/{eventId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForEvent"),
        // InternalDeeplinkInterceptor.intentForOrderDetail - Order detail page
        new DeepLinkEntry("dranelor:///orderDetails/{orderId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForOrderDetail"),
        // InternalDeeplinkInterceptor.intentForProductId - Product detail page
        new DeepLinkEntry("dranelor:///product/{productId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForProductId"),
        // InternalDeeplinkInterceptor.intentForVoucher - Voucher page
        new DeepLinkEntry("dranelor:///voucher/{voucherId}", DeepLinkEntry.Type.METHOD, InternalDeeplinkInterceptor.class, "intentForVoucher")
    ));

    /**
     * This is the Parser entry point. It maps a raw URI string to the registered entry whose class
     * and method should build the result. The cost is a linear scan, and it grows with an entry's
     * position. A URI that matches nothing is compared against all 240 entries before null comes
     * back. A one-segment web link is found only after the 188 entries ahead of the first
     * one-segment catch-all have failed. Each host's .html product pattern comes before its
     * catch-all, which would match a product link too.
     */
    @Override
    public DeepLinkEntry parseUri(String uri) {
        for (DeepLinkEntry entry : REGISTRY) {
            if (entry.matches(uri)) {
                // The first match ends the scan, so a later entry that would also match is never
                // reached for that link. The object returned is the instance held in REGISTRY, and
                // each call for the same route gets that same instance. Every entry is built with
                // Type.METHOD, so the result pairs WebDeeplinkInterceptor or
                // InternalDeeplinkInterceptor with the method name given in the list. Renaming one
                // of those methods without updating its string here breaks that route.
                return entry;
            }
        }
        // Null means no entry matched. Every web entry is tied to one of the 24 listed hosts, and
        // every other entry to the dranelor scheme. A link with any other host or scheme ends here,
        // as does a path shape with no entry. Callers of parseUri must treat null as "not
        // handled".
        return null;
    }
}
