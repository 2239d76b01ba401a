/*
 * Annotation for web shop links: a method marked with it matches its path under every host prefix
 * listed in the DeepLinkSpec.
 */
package com.dranelor.app.feature.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

/**
 * 24 prefixes: twelve staging or testing hosts and twelve www hosts, one of each per storefront
 * domain. The app-testing host is the one replaceUriIfDebug would map the de www host to, so
 * rewritten links still match here.
 */
@DeepLinkSpec(prefix = {
        "https://de.shop-app.staging.storefront-com.example",
        "https://app-testing.storefront-de.example",
        "https://de.shop-app.staging.storefront-es.example",
        "https://de.shop-app.staging.storefront-fr.example",
        "https://de.shop-app.staging.storefront-at.example",
        "https://de.shop-app.staging.storefront-it.example",
        "https://de.shop-app.staging.storefront-se.example",
        "https://de.shop-app.staging.storefront-nl.example",
        "https://de.shop-app.staging.storefront-be.example",
        "https://de.shop-app.staging.storefront-ch.example",
        "https://de.shop-app.staging.storefront-co-uk.example",
        "https://de.shop-app.staging.storefront-dk.example",
        "https://www.storefront-com.example",
        "https://www.storefront-de.example",
        "https://www.storefront-es.example",
        "https://www.storefront-fr.example",
        "https://www.storefront-at.example",
        "https://www.storefront-it.example",
        "https://www.storefront-se.example",
        "https://www.storefront-nl.example",
        "https://www.storefront-be.example",
        "https://www.storefront-ch.example",
        "https://www.storefront-co-uk.example",
        "https://www.storefront-dk.example"
})
public @interface WebDeepLink {
    String[] value();
}
