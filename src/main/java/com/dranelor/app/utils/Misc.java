/*
 * Static helpers that convert between density-independent pixels and pixels using the context's
 * display metrics, and that join strings with commas.
 */
package com.dranelor.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Misc {

    public static void checkCondition(boolean condition) {
    }

    public static void checkNotNull(@NonNull Object... objects) {
        for (Object object : objects) {
            checkNotNull(object);
        }
    }

    public static void checkNotNull(@NonNull Object object) {
    }

    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static float pixToDip(float px, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // densityDpi over the default density gives the scale, so 100 px on a 320 dpi screen is
        // 100 / (320 / 160) = 50 dip.
        return (px / (density / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String convertArrayToComaSepString(String[] isoCodes) {
        if (isoCodes != null && isoCodes.length > 0) {
            StringBuilder builderLang = new StringBuilder();
            for (String language : isoCodes) {
                builderLang.append(language);
                builderLang.append(',');
            }
            // Drops the comma added after the last element, so {"en","de"} becomes "en,de"; a null
            // element is appended as the text null.
            builderLang.deleteCharAt(builderLang.length() - 1);
            return builderLang.toString();
        }
        // Null or empty input yields null rather than an empty string.
        return null;
    }
}
