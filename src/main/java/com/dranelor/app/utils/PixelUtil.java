package com.dranelor.app.utils;

import android.content.Context;

/**
 * Pixel and density-independent pixel conversion.
 */
public class PixelUtil {
    private PixelUtil() {
    }

    /**
     * Rounds to the nearest dp, e.g. 300 px at density 2.0 gives 150.
     */
    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }
}
