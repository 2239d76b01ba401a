/*
 * Static helpers that read display and configuration data. They work out orientation from display
 * size and rotation, treat large and xlarge screen-layout buckets as tablets, and convert between
 * px and dp using densityDpi over the 160 dpi baseline.
 */
package com.dranelor.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

public class DeviceUtils {

    /**
     * Returns {@code true} if device is in portrait mode, otherwise {@code false}.
     */
    public static boolean isPortraitScreenFormat(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager == null)
            return false;
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);

        // The result combines aspect ratio with rotation. Example: 1080x1920 at ROTATION_0 gives
        // true, and 1920x1080 at ROTATION_90 also gives true.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return (size.x < size.y);
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return (size.x > size.y);
            default:
                return false;
        }
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; only the LARGE and XLARGE buckets count as a
        // tablet, and SMALL, NORMAL and UNDEFINED do not.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: densityDpi 480 gives a factor of 3, so 300 px becomes 100 dp, and
        // convertDpToPixel turns 100 dp back into 300 px.
        return px / (metrics.densityDpi / 160f);
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }
}
