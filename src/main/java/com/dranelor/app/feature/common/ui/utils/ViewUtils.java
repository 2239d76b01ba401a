package com.dranelor.app.feature.common.ui.utils;

import android.view.View;

/**
 * Small view helpers shared by the feature screens.
 */
public class ViewUtils {
    private ViewUtils() {
    }

    public static void setViewVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
