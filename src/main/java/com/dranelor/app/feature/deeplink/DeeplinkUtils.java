/*
 * Returns the text after the last hyphen of a URL path, or the whole path if it has no hyphen,
 * when that text ends in a digit; otherwise null.
 */
package com.dranelor.app.feature.deeplink;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeeplinkUtils {

    public static String getProductIdFromSlug(String urlPath) {
        String productId;
        // Example: "/red-shoes-12345" gives "12345", and "/red-shoes" gives null.
        Pattern pattern = Pattern.compile("(?!.*-)(.*\\d)$");
        Matcher matcher = pattern.matcher(urlPath);
        if (matcher.find()) {
            productId = matcher.group(1);
        } else {
            productId = null;
        }
        return productId;
    }
}
