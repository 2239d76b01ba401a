/*
 * Annotation binding methods to link paths under the two custom-scheme prefixes.
 */
package com.dranelor.app.feature.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

@DeepLinkSpec(prefix = {"storefront://a", "storefront://"})
public @interface InternalDeepLink {
    String[] value();
}
