package com.dranelor.app.utils;

import android.text.TextUtils;

/**
 * Text shaping for labels.
 */
public class TextAppearanceUtils {
    private TextAppearanceUtils() {
    }

    /**
     * Upper-cases the first character only, e.g. "red wine" gives "Red wine". Null and empty text
     * are returned as they are.
     */
    public static String capitalizeFirstChar(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
